/*
 * Handles a fetched batch of trailer candidates. A non-empty batch resets retryCount, clears
 * pendingTrailers and runs queryRandomTrailer on the Default dispatcher with a fresh output list.
 * A null or empty batch is ignored.
 */
package app.movies

import adv.VideoSummary
import kotlinx.coroutines.Dispatchers

/**
 * 查询预告片的代码，有结果回调
 * @property trailerModel TrailerViewModel
 * @constructor
 */
class TrailerListHandler(private val trailerModel: TrailerViewModel) : (List<VideoSummary>?) -> Unit {
    override fun invoke(trailerList: List<VideoSummary>?) {
        if(!trailerList.isNullOrEmpty()) {
            // 有预告片，清零失败数量计算
            trailerModel.retryCount = 0
            trailerModel.pendingTrailers.clear()
            val newList = mutableListOf<VideoSummary>()
            trailerModel.launch(Dispatchers.Default) {
                queryRandomTrailer(trailerList, trailerModel, newList)
            }
        }
    }
}
