package app.observers

import androidx.lifecycle.Observer

/**
 * Observer of a search result state; kind picks the owner. Kind 0 is a B-side result tab: a
 * settled result (empty or not) marks the tab as loaded, while null, set when a new search
 * starts, marks it as not loaded.
 */
class ResultObserver(private val target: Any, private val kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        when (kind) {
            0 -> (target as SearchResultFragment).isLoaded = value != null
        }
    }
}
