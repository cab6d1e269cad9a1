package ui.home

import livedata.setIfChanged
import message.MessageUtil

/**
 * 榜单列表错误处理器
 */
class ChartListErrorHandler(
    private val viewModel: HomeListFragment
) : (Int, Throwable, String) -> Unit {
    /**
     * Shows the message and ends loading. A refresh is flagged only when no sections are
     * displayed.
     */
    override fun invoke(code: Int, throwable: Throwable, msg: String) {
        MessageUtil.show(msg)
        viewModel.loadState = 0
        if (viewModel.sectionsLiveData.value.isNullOrEmpty()) {
            viewModel.refreshedLiveData.setIfChanged(true)
        }
    }
}
