/*
 * Passes a non-null movie to the owner's onMovieClick callback and ignores null.
 */
package app.listeners

import adv.Movie

internal class ItemClickForwarder(
    private val owner: HomeAdapter
) : Function1<Movie?, Unit> {
    override fun invoke(movie: Movie?) {
        if (movie == null) return
        owner.onMovieClick?.invoke(movie)
    }
}
