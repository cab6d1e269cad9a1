/*
 * Switches the fragment to the given tab. It stores the tab in tabBean first, then calls
 * refresh(false) and loadDataIfNeeded, in that order.
 */
package ui.home

import adv.MovieItem
import kotlinx.coroutines.CoroutineScope

/**
 * 更新标签信息
 */
class UpdateTabCoroutine(
    private val viewModel: HomeListFragment,
    private val tab: MovieItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tabBean = tab
        viewModel.refresh(false)
        viewModel.loadDataIfNeeded()
    }
}
