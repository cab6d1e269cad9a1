package app.movies

import request.RequestListener

class LaunchRequestLambda(private val owner: VideoDetailViewModel) : (RequestListener) -> Unit {
    override fun invoke(request: RequestListener) {
        // Success goes to TrailerListObserver for this view model; errors go to FailureHandler.
        request.onSuccess = TrailerListObserver(owner)
        request.setOnError(FailureHandler)
    }
}
