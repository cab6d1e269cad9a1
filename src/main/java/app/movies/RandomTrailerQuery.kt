/*
 * Walks a batch of video summaries and fetches trailer play info for each one. Every trailer that
 * has play URLs is published to the trailer model on the main thread. Each id tried is appended to
 * the comma-joined keyword. Failed, empty or throwing lookups are only logged. Once the batch is
 * done, completed is reset to false.
 */
package app.movies

import adv.VideoSummary
import com.apkfuns.logutils.LogUtils
import com.king.video.android.imdb.QueryTrailerPlayInfo
import com.king.video.android.imdb.pojo.TrailerInfo
import json.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 随机查询电影的预告片
 */
suspend fun queryRandomTrailer(trailerList: List<VideoSummary>, trailerModel: TrailerViewModel, newList: MutableList<VideoSummary>) {
    var trailerIndex = 0
    // Kept here and posted whole, as a posted value is not read back before the main thread sets it.
    var keyword = trailerModel.keyword.value
    while (trailerIndex < trailerList.size) {
        if(keyword.isNullOrEmpty()) {
            keyword = trailerList[trailerIndex].id
        } else {
            keyword = keyword + "," + trailerList[trailerIndex].id
        }
        trailerModel.keyword.postValue(keyword)
        try {
            val httpResult = QueryTrailerPlayInfo(trailerList[trailerIndex].id).getData()
            if(null != httpResult) {
                if(httpResult.state) {
                    val trailerItem = trailerList[trailerIndex]
                    val trailerVideo = httpResult.mapObj as TrailerInfo
                    val playUrls = trailerVideo.plays
                    if(!playUrls.isNullOrEmpty()) {
                        // With more than two URLs the second is taken (three URLs give index 1);
                        // with one or two, the first is used.
                        val urlIndex = if(playUrls.size > 2) {
                            1
                        } else {
                            0
                        }
                        trailerItem.shortUrl = playUrls[urlIndex].url
                        // newList is reused for every trailer found, so trailerList is set to a
                        // one-item list holding the latest hit, while pendingTrailers and
                        // pendingVideos keep growing.
                        newList.clear()
                        newList.add(trailerItem)
                        // 在主线程更新预告片列表
                        withContext(Dispatchers.Main) {
                            trailerModel.trailerList.value = newList
                            trailerModel.pendingTrailers.add(trailerItem)
                            trailerModel.pendingVideos.addAll(newList)
                        }
                    }
                } else {
                    LogUtils.d("数据异常:${JsonSerializer().toJson(httpResult)}")
                }
            } else {
                LogUtils.d("数据data为空")
            }
        } catch (e: Throwable) {
            LogUtils.d("Throwable：${e.message}")
        }
        trailerIndex++
    }
    // 没有预告片
    if(trailerModel.pendingTrailers.size == 0) {
        // 没有电影
        if(trailerModel.pendingVideos.size == 0) {
            // TrailerListHandler clears pendingTrailers before launching this, so an empty set
            // here means this batch found nothing. postValue is used because the code is running
            // off the main thread.
            trailerModel.error.postValue(true)
            trailerModel.loading.postValue(false)
        } else {
            // 换一批数据请求判断
            trailerModel.queryRandomTrailer()
        }
    }
    trailerModel.completed = false
}
