/*
 * Connects a movie-source lookup to the detail screen and to analytics, using the ServerPlayer
 * object as state shared between callbacks. onError and onSuccess record the outcome there: either
 * a result code and description, or the resolved VideoInfo with autoPlay set. onSuccess also posts
 * that info to the view model. onDestroy must run after them, because it reads autoPlay to choose
 * a success or failure event, tells the model whether to retry, and then clears the per-request
 * fields.
 */
package app.video

import com.apkfuns.logutils.LogUtils
import com.b.R
import com.k.p.frame.callback.MovieCallback
import com.k.p.frame.pojo.video.PlayInfo
import com.k.p.pojo.ResCodeInfo
import com.k.p.pojo.VideoInfo
import app.binding3.ToastUtil
import app.movies.VideoDetailViewModel
import app.json.MoshiProvider
import app.settings2.EventTracker
import com.norvonor.base.BaseApplication

class VideoSourceCallback(private val model: VideoDetailViewModel, private val playInfo: PlayInfo) : MovieCallback {
    override fun onError(resCodeInfo: ResCodeInfo?, description: String?) {
        LogUtils.d("code:${resCodeInfo?.code},name:${resCodeInfo?.name},description:${description}")
        // These values are only kept here; onDestroy later uses them to pick the failure message
        // and to fill the failure event.
        ServerPlayer.resCode = resCodeInfo
        ServerPlayer.playUrl = description
    }

    override fun onSuccess(videoInfo: VideoInfo) {
        model.videoInfoLive.postValue(videoInfo)
        ServerPlayer.videoInfo = videoInfo
        // autoPlay is the flag that onDestroy checks to choose between its success and failure
        // branches.
        ServerPlayer.autoPlay = true
        LogUtils.d("onPlaySource:${MoshiProvider.adapter(VideoInfo::class.java).toJson(ServerPlayer.videoInfo)}")
    }

    override fun onDestroy() {
        // autoPlay is false when onSuccess has not run since the last reset, including when only
        // the Throwable onError fired.
        if (!ServerPlayer.autoPlay) {
            LogUtils.d("onDestroy失败")

            val id = model.videoId
            val season = playInfo.season
            val episode = playInfo.episode
            val server = ServerPlayer.resCode?.platform ?: "null"

            val error_msg: String
            // A code of -1, or from 200 to 400 inclusive, takes the network branch and posts true
            // to the model's autoPlay. For example, 300 takes it, while 404 or a null resCode
            // falls to the else branch, which posts false.
            if ((ServerPlayer.resCode != null) && ((ServerPlayer.resCode!!.code == -1 ||
                            ((ServerPlayer.resCode!!.code >= 200) && (ServerPlayer.resCode!!.code <= 400))))
            ) {
                model.autoPlay.postValue(true)
                ToastUtil.showToastOnMain(BaseApplication.instance.getString(R.string.video_load_net), 0)
                error_msg = BaseApplication.instance.getString(R.string.video_load_net_up)

            } else {
                model.autoPlay.postValue(false)
                ToastUtil.showToastOnMain(BaseApplication.instance.getString(R.string.video_load_error), 0)
                error_msg = BaseApplication.instance.getString(R.string.video_load_error_up)

            }

            // With no resCode, the event reports code 0 and "null" as the server.
            val error_code = ServerPlayer.resCode?.code ?: 0
            val error = ServerPlayer.playUrl.orEmpty()
            val error_description = ServerPlayer.resCode?.description.orEmpty()

            EventTracker.trackEvent(
                    "get_video_source_fail",
                    mapOf<String, Any?>(
                            "video_id" to id,
                            "season" to season,
                            "episode" to episode,
                            "server_remote" to server,
                            "error_msg" to error_msg,
                            "error_code" to error_code,
                            "error" to error,
                            "error_description" to error_description))
        } else {
            LogUtils.d("onDestroy成功")

            val id = model.videoId
            val season = playInfo.season
            val episode = playInfo.episode
            val server_name = ServerPlayer.videoInfo?.platform ?: "null"
            val server_data = MoshiProvider.adapter(VideoInfo::class.java).toJson(ServerPlayer.videoInfo)
            EventTracker.trackEvent(
                    "get_video_source_success",
                    mapOf<String, Any?>(
                            "video_id" to id,
                            "season" to season,
                            "episode" to episode,
                            "server_name" to server_name,
                            "server_data" to server_data))
        }
        // After this reset, the next onDestroy reports failure unless another onSuccess arrives;
        // videoInfo keeps its last value.
        ServerPlayer.autoPlay = false
        ServerPlayer.resCode = null
        ServerPlayer.playUrl = null

    }

    /**
     * Only logs, leaving ServerPlayer untouched, so the outcome reported later depends on what the
     * other callbacks set.
     */
    override fun onError(e: Throwable?) {
        LogUtils.d("Throwable:${e?.message}")
        e?.printStackTrace()
    }

}
