package ui.home

import adv.Episode
import androidx.lifecycle.Observer
import app.movies.MovieFilterViewModel

/**
 * Observer shared by several owners; kind picks the owner, and the target must be of that kind's
 * type.
 */
class CategoryObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Filter screen: the shared category list changed, so the tabs are rebuilt with "All"
            // in front.
            1 -> (target as MovieFilterViewModel).setCategories(value as List<Episode>?)
        }
    }
}
