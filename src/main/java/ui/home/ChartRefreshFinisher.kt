/*
 * Finishes a refresh. A loadState of 1 is reset to 0, and refreshedLiveData is set to true if no
 * sections exist. Then loading is posted false, empty is posted true only when loadState is 2, and
 * loginLiveData becomes true.
 */
package ui.home

import app.util.ext.postIfChanged
import app.util.ext.setIfChanged

/**
 * 榜单刷新完成处理器
 */
class ChartRefreshFinisher(
    private val viewModel: HomeListFragment
) : () -> Unit {
    override fun invoke() {
        if (viewModel.loadState == 1) {
            viewModel.loadState = 0
            if (viewModel.sectionsLiveData.value.isNullOrEmpty()) {
                viewModel.refreshedLiveData.setIfChanged(true)
            }
        }
        viewModel.loadingLiveData.postValue(false)
        viewModel.emptyLiveData.postIfChanged(viewModel.loadState == 2)
        viewModel.loginLiveData.value = true
    }
}
