/*
 * Requests random trailers for the current keyword as soon as the view model is created. The
 * request runs on IO through launchRequestOnIO, and TrailerListHandler and LoadErrorHandler get
 * this view model to update its list and flags.
 */
package app.movies

import adv.VideoSummary
import androidx.lifecycle.MutableLiveData
import app.net.repository.RandomTrailerContinuation
import app.net.repository.RemoteRepository
import com.norvonor.base.BaseViewModel
import request.launchRequestOnIO

class TrailerViewModel : BaseViewModel() {
    val keyword = MutableLiveData<String>()

    /**
     * trailer列表
     */
    val trailerList = MutableLiveData<MutableList<VideoSummary>>()

    internal var pendingTrailers = ArrayList<Any>()
    internal var pendingVideos = ArrayList<Any>()

    internal var inProgress: Boolean = false
    internal var completed: Boolean = false
    internal var retryCount = 0

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun queryRandomTrailer() {
        // Each call starts a new request; nothing here stops overlapping calls.
        launchRequestOnIO(viewModel = this, block = {
            RemoteRepository.instance.executeHttp(
                RandomTrailerContinuation(keyword = keyword.value ?: "")
            )
        }) {
            onSuccess = TrailerListHandler(this@TrailerViewModel)
            onError = LoadErrorHandler(this@TrailerViewModel)
        }
    }

    /**
     * Declared after every property, so all fields exist before queryRandomTrailer reads keyword;
     * error and loading are set first.
     */
    init {
        error.value = false
        loading.value = true
        queryRandomTrailer()
    }
}
