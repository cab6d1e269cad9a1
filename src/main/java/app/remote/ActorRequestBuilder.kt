/*
 * Sets up a request listener so that a successful actor list is written into the owning
 * MovieActivity's actors value.
 */
package app.remote

import adv.Author
import request.RequestListener
import app.ui.MovieActivity

class ActorRequestBuilder(private val owner: MovieActivity) : (RequestListener<List<Author>>) -> Unit {
    override fun invoke(h: RequestListener<List<Author>>) {
        h.onSuccess = { list ->
            owner.actors.value = list
        }
    }
}
