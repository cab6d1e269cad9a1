/*
 * Fills a RequestListener for a Movie request: success goes to MovieLoadCallback with the owner;
 * errors toast the message and post true to errorLiveData.
 */
package app.movies

import app.binding3.ToastUtil
import adv.Movie
import request.RequestListener

class VerifyCodeRequestBuilder(
    private val owner: VideoDetailViewModel
) : (RequestListener<Movie>) -> Unit {

    override fun invoke(listener: RequestListener<Movie>) {
        listener.onSuccess = MovieLoadCallback(owner)
        listener.onError = last@{ what, error, message ->
            ToastUtil.showToastOnMain(message, 0)
            owner.errorLiveData.postValue(true)
        }
    }
}
