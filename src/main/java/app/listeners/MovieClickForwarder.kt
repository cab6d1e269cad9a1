/*
 * Adapts a three-argument item click into the owner's onMovieClick. It ignores the view and
 * position, drops null movies and reads the callback at call time.
 */
package app.listeners

import adv.Movie
import android.view.View

class MovieClickForwarder(private val owner: HomeAdapter) : Function3<View, Movie?, Int, kotlin.Unit> {

    override fun invoke(view: View, item: Movie?, position: Int) {
        if (item != null) {
            owner.onMovieClick?.invoke(item)
        }
    }
}
