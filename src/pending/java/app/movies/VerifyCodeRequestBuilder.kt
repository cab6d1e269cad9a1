package app.movies

import app.binding3.ToastUtil
import request.RequestListener

class VerifyCodeRequestBuilder(
    private val owner: VideoDetailViewModel
) : (RequestListener) -> Unit {

    override fun invoke(listener: RequestListener) {
        listener.onSuccess = MovieLoadCallback(owner)
        listener.onError = last@{ what, error, message ->
            ToastUtil.show(message, 0)
            // postValue lets this flag be set from any thread; observers receive it on the main
            // thread.
            owner.loadFailed.postValue(true)
        }
    }
}
