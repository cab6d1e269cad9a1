package app.observers

import android.view.View
import app.search.SearchActivity
import app.util.ext.setIfChanged

/**
 * Focus handler of the B-side search input: focusing it goes back to the history and hot list
 * page (page 0), where a new keyword is chosen.
 */
class SearchFocusListener(private val activity: SearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.viewModel.pageIndex.setIfChanged(0)
        }
    }
}
