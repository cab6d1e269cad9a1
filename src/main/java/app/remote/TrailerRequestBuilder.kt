/*
 * Sets up a request listener so that a successful trailer list is stored in the owning
 * MovieActivity's cast value.
 */
package app.remote

import adv.VideoSummary
import request.RequestListener
import app.ui.MovieActivity

class TrailerRequestBuilder(private val owner: MovieActivity) : (RequestListener<List<VideoSummary>>) -> Unit {
    override fun invoke(h: RequestListener<List<VideoSummary>>) {
        h.onSuccess = { list ->
            owner.cast.value = list
        }
    }
}
