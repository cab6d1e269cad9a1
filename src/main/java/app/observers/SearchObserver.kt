package app.observers

import androidx.lifecycle.Observer

/**
 * Observer of a search trigger; kind picks the owner. Kind 0 is a B-side result tab: every new
 * search (the counter SearchActivity bumps) runs the tab's search for the current keyword.
 */
class SearchObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as SearchResultFragment).searchMovies()
        }
    }
}
