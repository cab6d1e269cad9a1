/*
 * Reacts to GSY player callbacks for the video screen. It switches touch gestures on the
 * LocalVideoPlayer off on start and error and back on once prepared. It also shows or hides the
 * controller's loading, restart and icon views, drives the activity's orientationUtils, and offers
 * a rewarded ad at start.
 */
package app.campaign.flow

import ads.AdmobUtil
import android.view.View
import app.localvideo.LocalVideoPlayer
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.apkfuns.logutils.LogUtils
import app.main2.VideoPlayerActivity
import app.settings2.UserViewModel

class PlayerEventListener(
    private val player: VideoPlayerActivity,
    private val controller: LocalVideoPlayer
) : GSYSampleCallBack() {

    override fun onPlayStart(videoConfig: String?, vararg objects: Any) {
        controller.setIsTouchWiget(false)
        // The ad shows only when loginStatusLive is exactly true and vipLive is not true, so a
        // null VIP value counts as non-VIP.
        if (UserViewModel.sharedInstance.loginStatusLive.value == true && UserViewModel.sharedInstance.vipLive.value != true) {
            // Creates the shared AdmobUtil lazily the first time it is needed.
            if (AdmobUtil.instance == null) {
                AdmobUtil.instance = AdmobUtil()
            }
            (AdmobUtil.instance!!)?.showRewardedAd(player)
        }
    }

    override fun onPlayError(videoConfig: String?, vararg objects: Any) {
        controller.setIsTouchWiget(false)
        controller.apply {
            // Restart and loading views appear only outside states 1 to 3, while the icons and
            // start button hide in every case.
            if (currentState != 1 &&
                currentState != 2 &&
                currentState != 3){
                loadingLayout.visibility = View.INVISIBLE
                restartButton.visibility = View.VISIBLE
                loadingView.visibility = View.VISIBLE
            }
            leftIcon.visibility = View.INVISIBLE
            rightIcon.visibility = View.INVISIBLE
            startButton.visibility = View.INVISIBLE
        }
        LogUtils.e("onPlayError")
    }

    override fun onPlayComplete(videoConfig: String?, vararg objects: Any) {
        player.orientationUtils.backToProtVideo()
    }

    override fun onPrepared(videoConfig: String?, vararg objects: Any) {
        // Once the media is ready, rotation follows the controller's isRotateWithSystem setting.
        player.orientationUtils.setEnable(controller.isRotateWithSystem)
        controller.setIsTouchWiget(true)
        controller.apply {
            loadingLayout.visibility = View.INVISIBLE
            restartButton.visibility = View.GONE
            loadingView.visibility = View.GONE
        }
        LogUtils.e("onPrepared")
    }
}
