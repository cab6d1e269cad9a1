/*
 * Submits the movie section's response to movieAdapter, adding one extra itemType 6 item for
 * non-VIP users, then counts toward and runs the all-loaded check.
 */
package app.home

import adv.Movie
import request.RequestListener

class Home2RequestInit(private val viewModel: HomeViewModel) : Function1<RequestListener<List<Movie>>, Unit> {
    override fun invoke(listener: RequestListener<List<Movie>>) {
        listener.onSuccess = { data ->
            viewModel.pendingCount++

            var movies: List<Movie>?
            if (data != null) {
                // The size limit is applied by RefreshHome2Coroutine's request, not here; null
                // data submits null.
                movies = data as List<Movie>

                if (!viewModel.isVip()) {
                    val withViewAll = movies.toMutableList()
                    val viewAllItem = Movie()
                    viewAllItem.itemType = 6
                    withViewAll.add(viewAllItem)
                    movies = withViewAll
                }
            } else {
                movies = null
            }

            viewModel.movieAdapter.submitList(movies)
            viewModel.checkAllLoaded()
        }
    }
}
