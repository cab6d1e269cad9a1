/*
 * Plays a looping video whose url and title come from the launching intent's extras. The player
 * view is configured by one option builder that turns off swipe gestures, caching while playing,
 * auto rotation and fullscreen locking. The callback writes the title into the current player's
 * title view. The activity's pause, resume and destroy steps pause, resume and release the player.
 */
package app.ui

import android.os.Bundle
import app.binding2.BaseVideoBinding
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.a.R
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel

/**
 * 预告片播放 Activity
 *
 * 从 Intent 中读取 url、title 参数，并循环播放视频。
 */
class TrailerActivity : BaseBindingActivity<BaseVideoBinding, BaseViewModel>(
        R.layout.activity_trailer,
        BaseViewModel::class.java
    ) {

    // 播放器配置构建器
    private val videoPlayer by lazy { GSYVideoOptionBuilder() }

    companion object {}

    /**
     * 初始化界面
     *
     * @param savedInstanceState 保存的实例状态
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Without a bound player view nothing is configured or started.
        val playerView =   binding?.playerView ?: return
        videoPlayer
            .setIsTouchWiget(false)// 是否可以滑动界面改变进度，声音等。禁用滑动手势
            .setUrl(intent.getStringExtra("url"))                            // 视频连接
            .setVideoTitle(intent.getStringExtra("title"))       // 视频标题
            .setCacheWithPlay(false)                                                   // 是否边播边缓存
            .setRotateViewAuto(false)                                                    // 自动旋转角度
            .setLockLand(false)                                                       // 全屏时不锁定横屏
            .setLooping(true)                                                          // 循环播放
            .setShowFullAnimation(false)                                                  // 全屏切换动画
            .setNeedLockFull(false)                                                        // 全屏是否锁屏
            .setVideoAllCallBack( TrailerPlayerCallback(playerView))
            ?.build(playerView)
        // Playback starts only after build has applied the options and callback to the view.
        playerView.startPlayLogic()
        // The player's back button closes this screen.
        playerView.backButton.apply {
            setOnClickListener { finish() }
        }
    }


    /**
     * 视频播放器回调，负责设置视频标题
     */
    private class TrailerPlayerCallback(private val player: ShortVideoPlayer) : GSYSampleCallBack() {

        /**
         * 设置视频标题回调
         *
         * @param url 视频地址
         * @param objects 额外参数，第一个为标题
         */
        override fun setTitle(url: String, vararg objects: Any?) {
            // Expects the first extra argument to be the title String passed through
            // setVideoTitle.
            player.currentPlayer.titleTextView.text = objects[0] as String
        }

        /**
         * 播放准备完毕回调
         */
        override fun onPrepared(url: String?, vararg objects: Any?) {

        }

        override fun onClickStartIcon(url: String, vararg objects: Any?) {

        }

        override fun onEnterFullscreen(url: String, vararg objects: Any?) {

        }

        override fun onQuitFullscreen(vararg objects: Any?) {

        }
    }

    /**
     * 销毁 Activity
     *
     * 释放视频播放器资源。
     */
    override fun onDestroy() {
        // The player is released before the base class teardown runs.
        binding?.playerView?.release()
        super.onDestroy()
    }

    /**
     * Activity 暂停
     *
     * 暂停视频播放。
     */
    override fun onPause() {
        super.onPause()
        // Playback pauses on every onPause and continues on onResume, so leaving the screen stops
        // the video and returning resumes it.
        binding?.playerView?.onVideoPause()
    }

    /**
     * Activity 恢复
     *
     * 恢复视频播放。
     */
    override fun onResume() {
        super.onResume()
        binding?.playerView?.onVideoResume(false)
    }
}
