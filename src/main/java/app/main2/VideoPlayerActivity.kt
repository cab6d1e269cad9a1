/*
 * Plays one video full screen, from the intent's data string or its "uri" extra, in the layout's
 * GSY player view. initView sets black window bars, applies the player's option set, starts
 * playback, and shows a title taken from the "title" extra or from a MediaStore lookup on the same
 * URI. Lifecycle callbacks pause, resume and release the VideoPlayerManager entry keyed "BT", and
 * back leaves full-window mode first or else opens RouterActivity before closing.
 */
package app.main2

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.view.WindowCompat
import app.campaign.flow.PlayerEventListener
import app.databinding.LocalPlayerBinding
import app.listeners.NavigationClickListener
import app.ui.click.ActionClickListener
import app.ui.click.BindingDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseViewModel
import com.main.R
import com.safedk.android.utils.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import player2.VideoPlayerManager

@Route(path = "/main/LPlayerActivity")
class VideoPlayerActivity : BindingDialog<LocalPlayerBinding, BaseViewModel>(R.layout.activity_l_player,
    BaseViewModel::class.java)
{
    /**
     * Created on first use from the bound player view; back, configuration change and destroy all
     * go through orientationUtils.
     */
    val orientationHelper by lazy { OrientationUtils(this, binding?.player) }
    private val controlViewFactory by lazy { GSYVideoOptionBuilder() }

    val orientationUtils: OrientationUtils get() = orientationHelper

    companion object {
        /**
         * 带日志的 Activity.startActivity，intent 为空时不启动
         */
        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.a_background)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // The value is fixed at false, so the block always runs and sets light bar icons, which
        // fit the black bars above.
        val isLightBackground: Boolean? = false
        isLightBackground?.let {
            controller.isAppearanceLightStatusBars = it
            controller.isAppearanceLightNavigationBars = it
        }

        LogUtils.i("uri = ${intent.getStringExtra("uri")}\ndataString = ${intent.dataString}")

        binding?.player?.let { player ->
            player.setDialogProgressColor(app.util.ext.getColor(R.color.colorAccent), app.util.ext.getColor(R.color.colorWhite))
            player.setDialogVolumeProgressBar(app.util.ext.getDrawable(R.drawable.video_dialog_progress_voice))
            player.setDialogProgressBar(app.util.ext.getDrawable(R.drawable.video_dialog_progress_rewrite))
            player.showRestartPanel()

        }
        // Auto-rotation and the builder's own orientation handling are switched off and the
        // controls hide after 4000 ms; PlayerEventListener receives the player's callbacks.
        binding?.player?.let { player ->
            controlViewFactory.setIsTouchWiget(true)
                .setIsTouchWigetFull(true)
                .setRotateViewAuto(false)
                .setRotateWithSystem(false)
                .setShowDragProgressTextOnSeekBar(true)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setCacheWithPlay(false)
                .setNeedOrientationUtils(false)
                .setSurfaceErrorPlay(false)
                .setDismissControlTime(4000)
                .setVideoAllCallBack(PlayerEventListener(this, player))
                .build(player)
            player.fullscreenButton.setOnClickListener(NavigationClickListener(this, player, 3))
            player.backButton.setOnClickListener(ActionClickListener(this, 1))
            //设置播放URL
            player.setVideoUrl(intent.dataString ?: intent.getStringExtra("uri"))
            //开始缓冲
            player.setUp(player.videoUrl, true, "")
            player.startPlayLogic()
        }

        val title = intent.getStringExtra("title")

        if (title.isNullOrEmpty())
        {
            // Any exception from parsing or querying is swallowed, leaving the title view as it
            // was.
            runCatching {
                // This return leaves initView, which is harmless because nothing follows the
                // lookup.
                val dataString = intent.dataString ?: intent.getStringExtra("uri") ?: return
                val uri = Uri.parse(dataString)
                val cursor = ContentResolverCompat.query(
                    contentResolver,
                    uri,
                    arrayOf(MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DISPLAY_NAME),
                    null,
                    null,
                    null,
                    null
                ) ?: return
                cursor.use {
                    try {
                        // On an empty cursor getString throws, and the catch below absorbs it.
                        it.moveToFirst()
                        // TITLE is used first, and DISPLAY_NAME only when TITLE is null.
                        val fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE))
                            ?: cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                        if (fileName != null) {
                            binding?.player?.titleTextView?.text = fileName
                            LogUtils.i("title = $fileName")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        else
        {
            binding?.player?.titleTextView?.text = title
        }
    }

    override fun onBackPressed() {
        // If backFromWindowFull reports it left a full window, back stops there; otherwise
        // RouterActivity is started before this activity finishes.
        orientationUtils.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(activity))return
        safedkStartActivity(this, Intent(this,RouterActivity::class.java))
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Any failure while re-laying out the player is ignored so a rotation cannot crash the
            // screen.
            binding?.player?.onConfigurationChanged(activity, newConfig, orientationUtils, true, true)
        } catch (e:java.lang.Exception) {
            //ignore it
        }
    }

    override fun onDestroy() {
        // The "BT" player is released before its entry is removed from managers.
        VideoPlayerManager.releaseVideo("BT")
        VideoPlayerManager.managers.remove("BT")
        binding?.player?.setVideoAllCallBack(null)
        orientationUtils.releaseListener()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared "BT" player, so leaving the screen stops playback.
        VideoPlayerManager.pauseVideo("BT")
    }

    override fun onResume() {
        super.onResume()
        // Resume is forwarded only when the "BT" instance has a listener.
        if (VideoPlayerManager.getInstance("BT").listener() != null)
            VideoPlayerManager.getInstance("BT").listener().onVideoResume(false)
    }
}
