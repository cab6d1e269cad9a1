/*
 * Pages short videos in batches of 20, sending pagingKey, a comma-joined list of every id received
 * so far, with each request.
 */
package app.home

import app.adapter.ShortListData
import adv.VideoSummary
import androidx.lifecycle.MutableLiveData
import com.norvonor.base.BaseViewModel
import app.net.repository.RandomTrailerContinuation
import app.net.repository.RemoteRepository
import request.launchRequestOnIO

class ShortVideoViewModel() : BaseViewModel() {
    @JvmField
    val shortVideoAdapter: ShortListData = ShortListData()

    @JvmField
    val loadMoreState: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    val shortVideoList: MutableLiveData<List<VideoSummary>> = MutableLiveData(emptyList())

    var pagingKey: String = ""

    fun loadShortVideos(reset: Boolean) {
        if (reset) {
            pagingKey = ""
        }
        launchRequestOnIO(this, {
            RemoteRepository.executeHttp(RandomTrailerContinuation(pagingKey, 20))
        }) {
            onSuccess = { data ->
                if (data != null && (data as List<VideoSummary>).isNotEmpty()) {
                    // Example: key "" and ids a,b give "a,b"; a next page with c gives "a,b,c".
                    pagingKey += "${if (pagingKey.length > 0) "," else ""}${data.joinToString(",", transform = ItemKeySelector)}"
                    // A reset replaces the list, otherwise the page is appended; a null or empty
                    // page changes neither list nor key.
                    shortVideoList.value = if (reset) data else shortVideoList.value?.plus(data) ?: data
                }
            }
            onStart = {
                loadMoreState.value = true
            }
        }
    }
}
