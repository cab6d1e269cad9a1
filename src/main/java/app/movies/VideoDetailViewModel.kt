package app.movies

import adv.Author
import adv.MediaItem
import adv.Movie
import adv.SeasonList
import adv.SubtitleItem
import adv.VideoTrack
import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding3.ToastUtil
import app.cast.TvVideoPlayer
import app.net.repository.LikeMoviesCoroutine
import app.net.repository.RemoteRepository
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.util.ext.md5
import app.util.ext.setIfChanged
import app.video.ServerPlayer
import app.video.VideoSourceCallback
import app.video.adapter.ActorAdapter
import app.video.adapter.ChannelDataAdapter
import app.video.adapter.MovieAdapter
import app.video.adapter.VideoEpisodeAdapter
import app.video.adapter.VideoEpisodeDownAdapter
import app.video.adapter.VideoMapObjAdapter
import app.video.changeResolution
import app.widget.ExpandableView
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseViewModel
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.k.p.frame.VideoPlaySourceFactory
import com.k.p.frame.pojo.video.PlayInfo
import com.k.p.pojo.VideoInfo
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.launchRequestOnIO

class VideoDetailViewModel : BaseViewModel() {
    var pendingSeek: Int = 0
    var downloadMode = 0
    var videoId = 0
    var currentEpisode: SeasonList? = null
    val isCollected = MutableLiveData<Boolean>()
    var selectedTabIndex = 0
    /** Path of the subtitle of the episode being played. */
    var subtitle = ""
    var currentTitle = ""
    /** The source now set on the player and its title. */
    var videoUrl = ""
    var videoName = ""
    val selectedEpisodeIndex = MutableLiveData<Int>(0)
    val selectedTabLiveIndex = MutableLiveData<Int>(0)
    val isLoadingMore = MutableLiveData<Boolean>(false)
    val useLocalSource = MutableLiveData<Boolean>(false)
    var startIndex = 0
    var endIndex = 0
    val isSwitching = MutableLiveData<Boolean>(false)
    val mixedListLive = MutableLiveData<List<Any>>()
    val episodeListLive = MutableLiveData<List<SubtitleItem>>()
    val loadingLiveData = MutableLiveData<Boolean>(false)
    val showVipHint = MutableLiveData<Boolean>(false)
    var cachedCollectionId: Long? = null
    var lastSavedTime = 0L
    var lastTickTime = 0L
    var sessionStart = 0L
    var isSaving = false
    var hasLoaded = false
    var retryCount = 0
    var retryTimes = 0
    val speedListLive = MutableLiveData<List<VideoTrack>>()
    val videoTracks = MutableLiveData<List<VideoTrack>>()
    val currentMovie = MutableLiveData<Movie>()
    val videoInfoLive = MutableLiveData<VideoInfo>()
    var pageIndex = 0
    val isBusyLive = MutableLiveData<Boolean>()
    val tabList = MutableLiveData<List<SubtitleItem>>()
    val episodes = MutableLiveData<List<SubtitleItem>>()
    val tabCache = linkedMapOf<Int, List<SubtitleItem>>()
    /**
     * True while the episode panel over the detail content is open: tapping the episode count
     * opens it (list mode 0), openSubPage opens it for downloads and its cancel button closes it.
     */
    @JvmField val loadingLive = MutableLiveData<Boolean>(false)
    val needReset = MutableLiveData<Boolean>(false)
    /** The season tabs (one SubtitleItem per season, checked when picked). */
    val scrollHelper = VideoMapObjAdapter()
    val relatedMoviesLive = MutableLiveData<List<Movie>>()
    val isFetchingLive = MutableLiveData<Boolean>(false)
    val showPlayerHintLive = MutableLiveData<Boolean>(false)
    /**
     * Hash of the device id plus the current time, computed once per view model, so every play
     * event from this screen shares one id.
     */
    val uniqueId = md5(AppPreferences.deviceId2 + System.currentTimeMillis())
    val actorList = MutableLiveData<List<Author>>()
    val showLoadingLive = MutableLiveData<Boolean>(false)
    var selectedSource = MutableLiveData<Author?>()

    var isCasting: Boolean = false
    val fragmentEpisodesAdapter by lazy { VideoEpisodeAdapter("frgEpisodes") }
    val mainEpisodesAdapter by lazy { VideoEpisodeAdapter("mainBtEpisodes") }
    /** The download panel's episode adapter, made on first read; the binding reads it in list mode 1. */
    @JvmField val downloadAdapterLive = lazy { VideoEpisodeDownAdapter() }
    val historyList = arrayListOf<ExpandableView.Entry>()
    val actorAdapter by lazy { ActorAdapter() }
    var sectionList: ArrayList<Any> = arrayListOf();
    val movieAdapter = MovieAdapter()
    val channelAdapter = ChannelDataAdapter()

    val channelLive = MutableLiveData<List<MediaItem>?>()

    /** Set (posted) when the movie or its episodes could not be loaded. */
    val errorLiveData = MutableLiveData<Boolean>(false)

    /** 0 shows the episode list, 1 the download panel (openSubPage). */
    var listMode = 0

    /** Index of the checked entry in the list a picker dialog shows, for scrolling to it. */
    var selectedIndex = 0

    /**
     * Subtitle delay in ms, moved in 500 ms steps by the subtitle dialog: subtitles are shown at
     * the player's position plus this offset.
     */
    @JvmField var playbackOffset = 0L

    /** Whether the subtitle timeline (historyList) has lines to show. */
    val hasHistory = MutableLiveData<Boolean>(false)

    /** Playback of the current video ran to its end. */
    var isCompleted = false

    /** The subtitle picked from sectionList, null for none. */
    val selectedSection = MutableLiveData<SubtitleItem?>()

    /** True once the subtitles are in, so a play request goes straight to the source address. */
    val playReady = MutableLiveData<Boolean>(false)

    /** Whether the player should start by itself after a failed source request. */
    val autoPlay = MutableLiveData<Boolean>()

    /** The first season load checks and selects its first episode, then clears this. */
    var pendingFirstSelect = true

    /** True when the loaded title is a movie rather than a series. */
    val isMovie = MutableLiveData<Boolean>()

    /**
     * Sends a request only while currentMovie is null. Callers that want a reload clear it first,
     * as selectEpisode does.
     */
    fun fetchEpisodesIfEmpty() {
        if (currentMovie.value == null) {
            launchRequestOnIO(viewModel = this,  MovieQueryCoroutine(this), configure = VerifyCodeRequestBuilder(this))
        }
    }

    /**
     * Runs on the IO dispatcher. Any throwable is only logged, so a failed switch leaves the
     * current state unchanged.
     */
    fun loadVideoServer(server: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                EventTracker.trackPlay(uniqueId, videoId,server, "new server",null)
                // For the local source, the running source is stopped before a new one is
                // requested for this videoId.
                if(useLocalSource.value == true) {
                    val info =PlayInfo()
                    info.id = videoId.toLong()
                    VideoPlaySourceFactory.stop()
                    VideoPlaySourceFactory.getPlaySource(
                        info,
                        VideoSourceCallback(this@VideoDetailViewModel,info)
                    )
                } else {
                    launchRequestOnIO(
                        viewModel = this@VideoDetailViewModel,
                        VideoPartFetch(this@VideoDetailViewModel),
                        RequestIoConfigurer(this@VideoDetailViewModel)
                    )
                }
            } catch (t: Throwable) {
                LogUtils.v(" CancellationException ${t.message}")
            }
        }
    }

    /**
     * Does nothing without a loaded movie. The flag flips before the database write, and only
     * collecting, not removing, is tracked.
     */
    fun toggleCollect() {
        val movie = currentMovie.value ?: return
        if (isCollected.value == true) {
            isCollected.value = false
            AppDatabase.instance.downloadDao()
                .removeFromCollection(movie) // 取消收藏
        } else {
            isCollected.value = true
            AppDatabase.instance.downloadDao().addToCollection(movie) // 收藏
            EventTracker.trackClick("collect",mapOf(Pair("video_id",videoId)));
        }

    }
    /**
     * Needs episodeListLive to be set and position to be in range, or this throws. Tapping the
     * checked episode does nothing; otherwise exactly one episode ends up checked.
     */
    fun playEpisode(player: TvVideoPlayer, position: Int) {
        if (episodeListLive.value!![position].isChecked) {
            LogUtils.d("Can't choose yourself")
        } else {
            episodeListLive.value!!.forEach { it.isChecked = false }
            episodeListLive.value!![position].isChecked = true
            ServerPlayer.prepareEpisode(this, player, episodeListLive.value!![position])
        }
    }
    fun playVideo(
        player: GSYVideoPlayer?,
        id: Int,
        seasonIndex: Int,
        episodeCount: Int,
        isLocal: Boolean
    ) {
        videoId = id;
        // Any non-zero downloadMode only loads data and the channel list and skips all player
        // setup.
        if (downloadMode != 0) {
            fetchEpisodesIfEmpty()
            launchRequestOnIO(this, ChannelListFetch(), LaunchSelectRequestHandler(this))
            return;
        }
        isLocalPlayback = isLocal;
        // Local playback switches the player engine to IjkPlayerManager and turns off MediaCodec
        // decoding.
        if(isLocal) {
           UserViewModel.sharedInstance.initialized = false
            PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
            GSYVideoType.disableMediaCodec()
            GSYVideoType.disableMediaCodecTexture()
        } else {
         UserViewModel.sharedInstance.initialized = true
        }
        // 尝试从数据库加载
        val db = AppDatabase.instance
        val movie = db.downloadDao().findById(id)
        if(isLocal) {
            // Converts a 1-based season to 0-based; values below 1 are kept. For example, 3
            // becomes 2 and 0 stays 0.
            startIndex =   if(seasonIndex <1)   seasonIndex  else seasonIndex-1
            // For example, 10 episodes give an endIndex of 9.
            endIndex =   episodeCount-1
            val downBean = db.movieDao().findEpisode(id,seasonIndex,episodeCount)
            downBean?.let { bean ->
                val videoPlayer = player as TvVideoPlayer
                videoPlayer.setUpDown(true)
                changeResolution(this, videoPlayer, M3U8Downloader.getInstance().getM3U8Path(bean.fileName), bean.resolution!!, bean.videoTitle!!) }
        } else if (movie != null) {
            startIndex =  movie.seasonsTv
            endIndex =  movie.episodesTv
        }
        if (movie != null) {
            // Taken from the stored movie for both local and remote playback; stays unchanged when
            // no row exists.
            cachedCollectionId = movie.progress
        }
        loadLikeMovies()
        if (currentMovie.value == null) {
            fetchEpisodesIfEmpty()
        }
    }
    /**
     * Clears the per-episode progress. episodeListLive becomes null, so playEpisode needs it set
     * again before use.
     */
    fun resetPlaybackState() {
        playPosition = 0
        bufferPosition = 0
        playedSegments = 0
        bufferedSegments = 0
        isLocalPlayback = false
        episodeListLive.value=null
        isPrepared = false
        cachedCollectionId = null
        isFullscreen = false
    }
    @SuppressLint("NotifyDataSetChanged")
    val onTabClick: ((View, SubtitleItem?, Int) -> Unit)? = { _: View, _: SubtitleItem?, position: Int ->
        selectTab(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    val onPlayClick: ((View, Author?, Int) -> Unit)? =
        { _: View, author: Author?, _: Int ->
            selectedSource.setValue(author);
            setShowLoading(true);
            if(author!=null) {
                launch(block = ActorAllListQuery(author.name,this));
            } else
                ToastUtil.showToastOnMain("No Info", 0)
        }

    /**
     * Despite its name, this handler works on channelLive. A null item selects id 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    val onSpeedClick: ((View, MediaItem?, Int) -> Unit)? = { _: View, item: MediaItem?, position: Int ->

        if (item?.checked ==true) {
            LogUtils.v("Can't choose yourself")
        } else {
            channelLive.value?.forEach { it.checked = false }
            channelLive.value?.get(position)?.checked = true
            channelAdapter.notifyDataSetChanged()

            selectEpisode(item?.itemId ?: 0)
        }
    }

    /**
     * Runs after the property initializers above, in textual order, so the click lambdas already
     * exist. Moving this block above them would assign null handlers.
     */
    init {
    speedListLive.value= listOf(
        VideoTrack("2.0X"),
        VideoTrack("1.5X"),
        VideoTrack("1.25X"),
        VideoTrack("1.0X",isChecked = true),
        VideoTrack("0.75X"),
    )

    mainEpisodesAdapter.onItemClick = onTabClick
    actorAdapter.onItemClick = onPlayClick
    channelAdapter.onItemClick = onSpeedClick
    }

    /**
     * currentMovie is cleared first so that the guard in fetchEpisodesIfEmpty lets the request
     * through.
     */
    fun selectEpisode(id: Int) {
        currentMovie.value=null;
        videoId=id;
        needReset.value = true
        fetchEpisodesIfEmpty()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun selectTab(position: Int) {
        // Throws if the list is set and position is out of range. Tapping the checked item is
        // ignored.
        if (episodes.value?.get(position)?.isChecked == true) {
            LogUtils.v("Can't choose yourself")
        } else{
            // When the tab changed since the last pick, items stored for the previous tab are
            // unchecked, so only one tab keeps a checked episode.
            if (selectedTabIndex != selectedTabLiveIndex.value)
                tabCache[selectedTabIndex]?.forEach { it.isChecked = false }
            selectedTabIndex = selectedTabLiveIndex.value ?: 0;
            episodes.value?.forEach { it.isChecked = false }
            // Progress from the old episode is cleared before the new item is checked.
            resetPlaybackState()
            episodes.value?.get(position)?.isChecked = true
            mainEpisodesAdapter.notifyDataSetChanged()
            fragmentEpisodesAdapter.notifyDataSetChanged()
            selectedEpisodeIndex.value = position
        }
    }


    var isPrepared = false
    var isLocalPlayback = false
    var isFullscreen = false
    var isPaused = false
    var lastUrl = ""
    var playPosition = 0L
    var bufferPosition = 0L
    var playedSegments = 0
    var bufferedSegments = 0

    /**
     * The button shown while errorLiveData is set: clears the error and loads the title again.
     */
    fun onActionButtonClick() {
        errorLiveData.value = false
        selectEpisode(videoId)
    }

    fun setShowPlayerHint(value: Boolean) {
        showPlayerHintLive.value = value;
    }
    fun setShowLoading(value: Boolean) {
        showLoadingLive.value = value;
    }
    /**
     * Only positive ids send a request. isFetchingLive is set to false before the call starts.
     */
    fun loadLikeMovies() {
        val id= videoId
        if(id > 0) {
            val request = suspend { RemoteRepository.instance.executeHttp(LikeMoviesCoroutine(id)) };
            isFetchingLive.setIfChanged(false)
            launchRequestOnIO(this,request ) {
                onSuccess = ListUpdateHandler(this@VideoDetailViewModel)
                onError = VipErrorHandler(this@VideoDetailViewModel)
            }
        }
    }
}
