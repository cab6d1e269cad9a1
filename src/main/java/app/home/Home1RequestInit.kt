/*
 * Turns the first home section's response into productAdapter's list: the first genre group is cut
 * to the item limit and, for non-VIP users, followed by one extra item with itemType 6, then the
 * all-loaded check runs.
 */
package app.home

import adv.GenreMovies
import adv.Movie
import app.util.ext.toIntOrZero
import request.RequestListener

class Home1RequestInit(private val viewModel: HomeViewModel) : Function1<RequestListener<List<GenreMovies>>, Unit> {
    override fun invoke(listener: RequestListener<List<GenreMovies>>) {
        listener.onSuccess = { data ->
            viewModel.pendingCount++

            var movies: List<Movie>?
            val group = (data as List<GenreMovies>?)?.getOrNull(0)
            if (data != null && group != null) {
                val genre = group.genre
                if (genre.openType == 2) {
                    genre.openValue.toIntOrZero()
                }
                // Non-VIP: limit 5 and 8 movies give 5 items plus the extra one, 6 in all; VIP:
                // limit 6 and 3 movies stay 3.
                movies = group.list.subList(0, Math.min(viewModel.getItemLimit(), group.list.size))
                if (!viewModel.isVip()) {
                    val withViewAll = movies.toMutableList()
                    val viewAllItem = Movie()
                    viewAllItem.itemType = 6
                    withViewAll.add(viewAllItem)
                    movies = withViewAll
                }
            } else {
                // Null data or no first group submits null.
                movies = null
            }

            viewModel.productAdapter.submitList(movies)
            viewModel.checkAllLoaded()
        }
    }
}
