/*
 * Installs the start and success handlers for one page of a movie request on the given listener,
 * updating the list, loading flag and page counter of the SeeAllActivity it holds.
 */
package app.remote

import adv.Movie
import app.ui.SeeAllActivity
import app.util.ext.setIfChanged
import request.RequestListener

class RequestBuilderAction(
    private val viewModel: SeeAllActivity,
    private val page: Int
) : (RequestListener<List<Movie>>) -> Unit {

    override fun invoke(listener: RequestListener<List<Movie>>) {
        listener.onSuccess = { movies: List<Movie>? ->
            if (movies.isNullOrEmpty()) {
                // A null or empty page leaves the list and pageNumber unchanged.
                viewModel.isLoading.setIfChanged(true)
            } else {
                val old = viewModel.itemsLiveData.value
                // Appends only past page 1 with existing items: with pageNumber 3 and page 3, 20
                // old plus 20 new give 40 items, and pageNumber becomes 4.
                val isAppend = viewModel.pageNumber != 1 && !old.isNullOrEmpty()
                val updates = if (isAppend) {
                    old!!.toMutableList().apply { addAll(movies) }
                } else {
                    movies
                }
                viewModel.itemsLiveData.value = updates
                viewModel.isLoading.setIfChanged(false)
                viewModel.pageNumber = page + 1
            }
        }
        listener.onStart = {
            viewModel.isEmpty.value = true
        }
    }

}
