package app.cast

import ad.AdUtil
import adv.SubtitleItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import app.binding4.VideoDetailBinding
import app.dialog.JoinVipDialog
import app.dialog2.DialogHelper
import app.dialog2.SelectCastDialog
import app.dialog2.VideoCcDialog
import app.dialog2.VideoFunDialog
import app.dialog2.VideoServerDialog
import app.download.DownloadTabsActivity
import app.media.PlayerSettingTags
import app.movies.VideoDetailViewModel
import app.observers.ControlObserver
import app.observers.DelegatingObserver
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import app.video.PipHelper
import app.video.ServerPlayer
import app.video.saveProgress
import app.video2.OpenVideoPlayerAction
import app.video2.OpenWebVideoCasterAction
import app.video2.PlaybackInfoObserver
import app.video2.TabLayoutLayoutListener
import com.b.R
import com.google.android.material.tabs.TabLayout
import com.norvonor.base.VariableBundle
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import download.DownloadTask

/**
 * The B side's detail and player screen. The extras written by OpenSeasonEpisodeAction pick the
 * video, the season and episode to resume at, whether the downloaded copy is played, and the play
 * type ("live" opens a live channel). Loading goes through VideoDetailViewModel, playback through
 * the TvVideoPlayer in binding.player.
 */
class PlayerActivity :
    BindingDialog<VideoDetailBinding, VideoDetailViewModel>(R.layout.activity_player, VideoDetailViewModel::class.java),
    TvVideoPlayer.VideoClickListener {

    private val orientationUtils by lazy { OrientationUtils(this, binding?.player) }

    /**
     * True while the player shows its fullscreen copy; applyFullScreen follows it.
     */
    val fullScreenLive = MutableLiveData(false)

    /**
     * Selecting a season tab, or selecting the same one again, asks for that season's episodes.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            viewModel.selectedTabLiveIndex.value = tab.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {
            viewModel.selectedTabLiveIndex.value = tab.position
        }
    }

    /**
     * The download panel's episode (and its index) that waits for its play source to be downloaded.
     */
    private var pendingDownload: Pair<SubtitleItem, Int>? = null

    /**
     * The player showing now: the fullscreen copy while there is one, else the small player.
     */
    fun getPlayer(): TvVideoPlayer? = binding?.player?.currentPlayer()

    override fun getBindingParams() = VariableBundle(18, this).apply {
        addVariable(42, viewModel)
        addVariable(17, UserViewModel.sharedInstance)
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.BLACK
        val videoId = intent?.getIntExtra("videoId", 0) ?: 0
        val seasonsIndex = intent?.getIntExtra("seasonsIndex", 0) ?: 0
        val episodesIndex = intent?.getIntExtra("episodesIndex", 0) ?: 0
        val isFromDown = intent?.getBooleanExtra("isFromDown", false) ?: false
        // Mode 1 plays a live channel, mode 0 a movie or series.
        viewModel.downloadMode = if (intent?.getStringExtra("playType") == "live") 1 else 0

        binding?.player?.let { player ->
            GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onEnterFullscreen(url: String, vararg objects: Any) {
                        fullScreenLive.value = true
                    }

                    override fun onQuitFullscreen(vararg objects: Any) {
                        fullScreenLive.value = false
                    }
                })
                .build(player)
            player.setVideoClickListener(this)
            player.setPlayType(viewModel.downloadMode)
        }

        viewModel.currentMovie.observe(this, DelegatingObserver(this, 7))
        viewModel.videoInfoLive.observe(this, PlaybackInfoObserver(this, 0))
        viewModel.selectedTabLiveIndex.observe(this, PlaybackInfoObserver(this, 1))
        // A newly selected episode asks for its play source, once the season's episodes are in.
        viewModel.selectedEpisodeIndex.observe(this) { if (it != null && viewModel.hasLoaded) ServerPlayer.play(viewModel) }
        fullScreenLive.observe(this, ControlObserver(this, 5))
        // The rewarded ad a user was due is followed by the "remove ads" offer (JoinVipDialog mode
        // 3, whose checkbox turns it off); AdUtil drops the callback when this screen is destroyed.
        AdUtil.rewardedClosedCallback = { InitSuspendLambda().start() }
        // AdUtil's countdown to the next rewarded ad shows over the video, in the detail and in the
        // full-screen player's own countdown text; -1 hides it.
        AdUtil.countdownLiveData.observe(this) { count ->
            val text = if (count >= 0) getString(R.string.show_ad_count_down, count) else ""
            binding?.showAdCountDown?.let {
                it.root.visibility = if (count >= 0) View.VISIBLE else View.GONE
                it.footerText.text = text
            }
            getPlayer()?.adCountDownText?.text = text
        }
        // One tab per season. The start season is selected after the first layout, once the tab
        // listener is attached.
        viewModel.tabList.observe(this) { seasons ->
            binding?.tabLayout?.let { tabs ->
                tabs.removeOnTabSelectedListener(tabSelectedListener)
                tabs.removeAllTabs()
                seasons?.forEach { tabs.addTab(tabs.newTab().setText(it.title)) }
                tabs.viewTreeObserver.addOnGlobalLayoutListener(TabLayoutLayoutListener(this))
            }
        }

        // A tap in the download panel downloads that episode within the free downloads of a
        // non-VIP user (JoinVipDialog mode 2). Another episode than the playing one plays first and
        // is downloaded once its play source is in.
        val downloadAdapter = viewModel.downloadAdapterLive.value
        val markAdded = downloadAdapter.onItemClick
        downloadAdapter.onItemClick = { view, item, index ->
            JoinVipDialog.show(2) {
                markAdded?.invoke(view, item, index)
                if (item.isChecked) download(index, viewModel.videoUrl) else {
                    pendingDownload = item to index
                    viewModel.selectTab(index)
                }
            }
        }
        viewModel.videoInfoLive.observe(this) { info ->
            pendingDownload?.let { pendingDownload = null; download(it.second, info.playUrl) }
        }

        viewModel.playVideo(binding?.player, videoId, seasonsIndex, episodesIndex, isFromDown)
    }

    /**
     * Hands episode index of the shown season to the downloads screen, which starts and counts it.
     * Season, episode and folder follow the local copy's lookup in PlaybackInfoObserver; a movie
     * is stored as season 0, episode 0.
     */
    private fun download(index: Int, url: String) {
        val movie = viewModel.currentMovie.value ?: return
        val series = movie.type != "Movie"
        val season = if ((viewModel.tabList.value?.size ?: 0) > 1) (viewModel.selectedTabLiveIndex.value ?: 0) + 1 else 0
        val episode = if (series) index + 1 else 0
        val task = DownloadTask(viewModel.videoId, movie.title, url, series, season, episode).apply {
            episodesId = episode
            sourceIndex = season
            episodeCount = episode
            resolution = viewModel.videoTracks.value?.firstOrNull { it.isChecked }?.name.orEmpty()
            imageUrl = movie.coverUrl
            year = movie.videoDate
            country = movie.country
            fileName = movie.title + (if (season > 0) "/season$season" else "") + "/Eps${index + 1}"
        }
        DownloadTabsActivity.start(this, 1, task)
    }

    /**
     * Shows the download panel with the episode list.
     */
    fun openSubPage() {
        viewModel.listMode = 1
        viewModel.loadingLive.value = true
        binding?.invalidateAll()
    }

    /**
     * Opens the definition picker for the playing video.
     */
    fun chooseQuality() {
        VideoFunDialog(1, PlayerSettingTags.tags[1]).apply { listener = getPlayer() }.showInActivity(this)
    }

    /**
     * Follows the player into and out of fullscreen: system bars, orientation and the controls
     * view outside the player.
     */
    fun applyFullScreen(isFullScreen: Boolean, controls: View?) {
        viewModel.isFullscreen = isFullScreen
        controls?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        if (isFullScreen) {
            insets.hide(WindowInsetsCompat.Type.systemBars())
            orientationUtils.resolveByClick()
        } else {
            insets.show(WindowInsetsCompat.Type.systemBars())
            orientationUtils.backToProtVideo()
        }
    }

    override fun onPlayStateToggle(playing: Boolean) {
        viewModel.isPaused = !playing
        // The user's pause shows a non-VIP the pause-video ad AdUtil's loop keeps; its play icon
        // resumes, and playing again closes it.
        if (playing) DialogHelper.dismiss()
        else if (AdUtil.pauseVideoAd != null && UserViewModel.sharedInstance.vipLive.value != true) {
            DialogHelper.onConfirm = { getPlayer()?.onVideoResume(false) }
            DialogHelper().showInActivity(this)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_tv_next -> {
                // The next episode of the current season; the last one has none.
                val next = (viewModel.selectedEpisodeIndex.value ?: 0) + 1
                if (next < (viewModel.episodes.value?.size ?: 0)) viewModel.selectTab(next)
            }
            R.id.tv_server -> VideoServerDialog().showInActivity(this)
            R.id.iv_small_window -> JoinVipDialog.show(4) {
                binding?.player?.let { player ->
                    player.startWindowFullscreen(this, true, true)
                    PipHelper.enterPictureInPicture(this, player.width, player.height)
                }
            }
            R.id.iv_open_tv -> SelectCastDialog(OpenVideoPlayerAction(this), OpenWebVideoCasterAction(this)).showInActivity(this)
            R.id.iv_open_cc -> VideoCcDialog(viewModel, window.decorView.height - (binding?.player?.height ?: 0)).showInActivity(this)
            R.id.back -> onBackPressed()
            // A live channel is loaded again; otherwise the play source of the current episode.
            R.id.bt_restart -> if (viewModel.downloadMode == 0) ServerPlayer.play(viewModel) else viewModel.selectEpisode(viewModel.videoId)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.player?.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
    }

    override fun onBackPressed() {
        // The first back press only leaves fullscreen.
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Picture-in-picture keeps playing.
        if (isInPictureInPictureMode) return
        getPlayer()?.let {
            it.onVideoPause()
            viewModel.playPosition = it.currentPositionWhenPlaying
        }
        // Progress is kept for movies and series, not for live channels.
        if (viewModel.downloadMode == 0 && viewModel.currentMovie.value != null) saveProgress(viewModel)
    }

    override fun onResume() {
        super.onResume()
        getPlayer()?.onVideoResume(false)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Leaving picture-in-picture returns to the small player.
        if (!isInPictureInPictureMode) GSYVideoManager.backFromWindowFull(this)
    }

    override fun onDestroy() {
        binding?.player?.setVideoAllCallBack(null)
        binding?.player?.release()
        orientationUtils.releaseListener()
        super.onDestroy()
    }

    companion object Launcher {
        /**
         * Opens the screen for videoId. seasonsIndex and episodesIndex say where to resume,
         * isFromDown plays the downloaded copy, playType "live" opens a live channel.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            videoId: Int,
            seasonsIndex: Int = 0,
            episodesIndex: Int = 0,
            isFromDown: Boolean = false,
            playType: String = ""
        ) {
            val intent = Intent(context, PlayerActivity::class.java)
            val bundle = Bundle()
            OpenSeasonEpisodeAction(videoId, seasonsIndex, episodesIndex, isFromDown, playType).invoke(bundle)
            intent.putExtras(bundle)
            ContextCompat.startActivity(context, intent, null)
        }

        /**
         * start for Java callers that pass every argument: bit n of mask (n = 2 to 5, counting
         * context as 0) set means argument n is left at start's default. For example 60 keeps
         * only context and videoId.
         */
        @JvmStatic
        fun startDefault(
            context: Context,
            videoId: Int,
            seasonsIndex: Int,
            episodesIndex: Int,
            isFromDown: Boolean,
            playType: String?,
            mask: Int
        ) {
            start(
                context,
                videoId,
                if (mask and 4 != 0) 0 else seasonsIndex,
                if (mask and 8 != 0) 0 else episodesIndex,
                if (mask and 16 != 0) false else isFromDown,
                if (mask and 32 != 0) "" else playType.orEmpty()
            )
        }
    }
}
