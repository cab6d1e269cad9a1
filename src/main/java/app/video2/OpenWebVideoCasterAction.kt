/*
 * Hands the current video to the external Web Video Caster app. After leaving fullscreen, it
 * records a cast start event and sends a VIEW intent for the video URL, limited to that app's
 * package, with a title, an optional subtitle and a secure_uri flag, then records success. If no
 * activity can take the intent, the app's store page is opened instead. Any other failure, or a
 * failure to open the store, logs the error and shows an install toast.
 */
package app.video2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.binding3.ToastUtil
import app.cast.PlayerActivity
import app.main.MainApplication
import app.settings2.AppPreferences
import app.settings2.EventTracker
import cast.DeviceDiscovery
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.apkfuns.logutils.LogUtils
import com.safedk.android.utils.Logger

class OpenWebVideoCasterAction(private val owner: PlayerActivity) : () -> Unit {

    override fun invoke() {
        val player = owner.getPlayer()
        if (player != null && player.isIfCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(owner)
        }
        val videoId = owner.viewModel.videoId
        val title = owner.viewModel.videoName
        val url = owner.viewModel.videoUrl
        val subtitle = owner.viewModel.subtitle
        EventTracker.trackCast("third", "start", videoId, title, url)
        try {
            // The application context is used rather than the activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is added to the intent below.
            val context = MainApplication.instance
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.parse(url), "video/*")
            intent.putExtra("title", title)
            // The subtitle extra is sent only when non-empty, as the subtitle service URL in the
            // ".vtt" format.
            if (!subtitle.isNullOrEmpty()) {
                intent.putExtra("subtitle", DeviceDiscovery.buildSubtitleUrl(subtitle, ".vtt"))
            }
            intent.putExtra("secure_uri", true)
            // setPackage restricts resolution to that one app, so when it is not installed
            // startActivity throws ActivityNotFoundException and the store fallback runs.
            intent.setPackage("com.instantbits.cast.webvideo")
            startActivityLogged(context, intent)
            // This line is reached only after startActivity returns without throwing, so the
            // success event is never recorded for a failed launch.
            AppPreferences.onExternalPlayerLaunched()
            EventTracker.trackCast("third", "success", videoId, title, url)
        } catch (e: ActivityNotFoundException) {
            // The caster app is missing: open its store page instead
            try {
                val context = MainApplication.instance
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"))
                startActivityLogged(context, intent)
            } catch (marketError: Exception) {
                LogUtils.e(marketError)
                ToastUtil.showToastOnMain("Please install Web Video Caster", 0)
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            ToastUtil.showToastOnMain("Please install Web Video Caster", 0)
        }
    }

    companion object {
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
