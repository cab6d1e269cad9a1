package app.observers

import android.view.KeyEvent
import android.view.View
import app.search.SearchActivity

/**
 * Enter-key handler of the B-side search input: on release it searches for the chosen or typed
 * keyword. A blank one (or the hint itself) starts nothing.
 */
class SearchKeyListener(private val activity: SearchActivity) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) {
            val keyword = activity.viewModel.resolveSelection()
            if (!keyword.isNullOrBlank()) {
                activity.applyQuery(keyword)
            }
        }
        return true
    }
}
