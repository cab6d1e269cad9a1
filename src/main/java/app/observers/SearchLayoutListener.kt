package app.observers

import android.view.ViewTreeObserver
import app.search.SearchActivity
import app.util.ext.dpToPx
import app.util.ext.setIfChanged

/**
 * Layout listener of the B-side search history list: the expand/collapse toggle (bound to the
 * view model's empty flag) is offered only while the history is taller than the collapsed 64dp.
 */
class SearchLayoutListener(private val activity: SearchActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val list = activity.binding?.hotLayout?.hotList ?: return
        activity.viewModel.empty.setIfChanged(list.computeVerticalScrollRange() > dpToPx(64))
    }
}
