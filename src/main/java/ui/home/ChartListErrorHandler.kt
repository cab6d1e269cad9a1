/*
 * Handles a failed chart load: it toasts msg, resets loadState to 0, and sets refreshedLiveData to
 * true only when no sections are shown.
 */
package ui.home

import app.util.ext.setIfChanged
import app.binding3.ToastUtil

/**
 * 榜单列表错误处理器
 */
class ChartListErrorHandler(
    private val viewModel: HomeListFragment
) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke(code: Int?, throwable: Throwable?, msg: String?) {
        ToastUtil.showToast(msg)
        viewModel.loadState = 0
        if (viewModel.sectionsLiveData.value.isNullOrEmpty()) {
            viewModel.refreshedLiveData.setIfChanged(true)
        }
    }
}
