package ui.home

import androidx.lifecycle.Observer
import app.movies.MovieFilterViewModel

/**
 * Observer shared by several owners; kind picks the owner, and the target must be of that kind's
 * type.
 */
class SelectionObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Filter screen: a movie type was picked (also the first one the screen sets), so the
            // results are searched again with every current filter.
            1 -> (target as MovieFilterViewModel).fetchData()
        }
    }
}
