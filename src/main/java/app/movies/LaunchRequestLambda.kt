/*
 * Configures a request listener so that success goes to a TrailerListObserver for the owner and
 * errors go to FailureHandler, which ignores them.
 */
package app.movies

import adv.Author
import request.RequestListener

class LaunchRequestLambda(private val owner: VideoDetailViewModel) : (RequestListener<List<Author>>) -> Unit {
    override fun invoke(request: RequestListener<List<Author>>) {
        request.onSuccess = TrailerListObserver(owner)
        request.onError = FailureHandler
    }
}
