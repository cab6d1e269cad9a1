package app.remote

import request.RequestListener
import app.ui.MovieActivity

/**
 * On success, publishes the fetched list to owner.cast.
 */
class TrailerRequestBuilder(private val owner: MovieActivity) : (RequestListener) -> Unit {
    override fun invoke(h: RequestListener) {
        h.onSuccess = { list ->
            owner.cast.value = list
        }
    }
}
