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
import app.listeners.EpisodeTab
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
import app.video.changeResolution
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseViewModel
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.k.p.frame.VideoPlaySourceFactory
import com.k.p.frame.pojo.video.PlayInfo
import com.k.p.pojo.VideoInfo
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.mdns.util.CommonUtils
import player.LocalPlayerManager
import request.launchRequestOnIO

class VideoDetailViewModel : BaseViewModel() {
    var pendingSeek: Int = 0
    var downloadMode = 0
    var videoId = 0
    var currentEpisode: SeasonList? = null
    val isCollected = MutableLiveData<Boolean>()
    var selectedTabIndex = 0
    var categoryName = ""
    var currentTitle = ""
    var searchKeyword = ""
    var sourceLabel = ""
    val episodeIndexLive = MutableLiveData<Int>(0)
    val selectedTabLiveIndex = MutableLiveData<Int>(0)
    val isLoadingMore = MutableLiveData<Boolean>(false)
    val useLocalSource = MutableLiveData<Boolean>(false)
    var startIndex = 0
    var endIndex = 0
    val isSwitching = MutableLiveData<Boolean>(false)
    val mixedListLive = MutableLiveData<List<Any>>()
    val episodeListLive = MutableLiveData<List<SubtitleItem>>()
    val isRefreshing = MutableLiveData<Boolean>(false)
    val showVipLive = MutableLiveData<Boolean>(false)
    var cachedCollectionId: Long? = null
    var lastSavedTime = 0L
    var lastTickTime = 0L
    var sessionStart = 0L
    var isSaving = false
    var isInitialized = false
    var retryCount = 0
    var retryTimes = 0
    val speedListLive = MutableLiveData<List<VideoTrack>>()
    val definitionListLive = MutableLiveData<List<VideoTrack>>()
    val currentMovie = MutableLiveData<Movie>()
    val videoInfoLive = MutableLiveData<VideoInfo>()
    var pageIndex = 0
    val isBusyLive = MutableLiveData<Boolean>()
    val subtitleItemsLive = MutableLiveData<List<SubtitleItem>>()
    val episodeItemsLive = MutableLiveData<List<SubtitleItem>>()
    val tabEpisodeMap = linkedMapOf<Int, List<SubtitleItem>>()
    val isShowingLive = MutableLiveData<Boolean>(false)
    val refreshEpisode = MutableLiveData<Boolean>(false)
    val scrollHelper = EpisodeTab()
    val relatedMoviesLive = MutableLiveData<List<Movie>>()
    val isFetchingLive = MutableLiveData<Boolean>(false)
    val showPlayerHintLive = MutableLiveData<Boolean>(false)
    /**
     * Hash of the device id plus the current time, computed once per view model, so every play
     * event from this screen shares one id.
     */
    val uniqueId = md5(AppPreferences.deviceId2 + System.currentTimeMillis())
    val authorListLive = MutableLiveData<List<Author>>()
    val showLoadingLive = MutableLiveData<Boolean>(false)
    var selectedSource = MutableLiveData<Author?>()

    var isCasting: Boolean = false
    val fragmentEpisodesAdapter by lazy { VideoEpisodeAdapter("frgEpisodes") }
    val mainEpisodesAdapter by lazy { VideoEpisodeAdapter("mainBtEpisodes") }
    val secondaryAdapter by lazy { VideoEpisodeDownAdapter() }
    val historyList = arrayListOf<Any>()
    val actorAdapter by lazy { ActorAdapter() }
    var sectionList: ArrayList<Any> = arrayListOf();
    val movieAdapter = MovieAdapter()
    val channelAdapter = ChannelDataAdapter()

    val mediaItemsLive = MutableLiveData<List<MediaItem>?>()

    /**
     * Sends a request only while currentMovie is null. Callers that want a reload clear it first,
     * as selectEpisode does.
     */
    fun fetchEpisodesIfEmpty() {
        if (currentMovie.value == null) {
            launchRequestOnIO(viewModel = this,  MovieQueryCoroutine(this), loadingConfig = VerifyCodeRequestBuilder(this))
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
                    info.id = videoId
                    VideoPlaySourceFactory.stop()
                    VideoPlaySourceFactory.getPlaySource(
                        info,
                        VideoSourceCallback(this@VideoDetailViewModel,info)
                    )
                } else {
                    launchRequestOnIO(
                        viewModel = this@VideoDetailViewModel,
                        { RemoteRepository.instance.executeHttp(VideoPartFetch(this@VideoDetailViewModel)) },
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
            AppDatabase.getInstance().downloadDao()
                .delete(movie) // 取消收藏
        } else {
            isCollected.value = true
            AppDatabase.getInstance().downloadDao().insert(movie) // 收藏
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
        // Local playback switches the player engine to LocalPlayerManager and turns off MediaCodec
        // decoding.
        if(isLocal) {
           UserViewModel.getInstance().initialized = false
            CommonUtils.setClazz(LocalPlayerManager::class.java)
            GSYVideoType.disableMediaCodec()
            GSYVideoType.disableMediaCodecTexture()
        } else {
         UserViewModel.getInstance().initialized = true
        }
        // 尝试从数据库加载
        val db = AppDatabase.getInstance()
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
                changeResolution(this, videoPlayer, M3U8Downloader.getInstance().getM3U8Path(bean.fileName), bean.clarity, bean.name) }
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
                launchJob( ActorAllListQuery(author.name,this));
            } else
                ToastUtil.showToastOnMain("No Info", 0)
        }

    /**
     * Despite its name, this handler works on mediaItemsLive. A null item selects id 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    val onSpeedClick: ((View, MediaItem?, Int) -> Unit)? = { _: View, item: MediaItem?, position: Int ->

        if (item?.checked ==true) {
            LogUtils.v("Can't choose yourself")
        } else {
            mediaItemsLive.value?.forEach { it.checked = false }
            mediaItemsLive.value?.get(position)?.checked = true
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
        VideoTrack("1.0X",checked = true),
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
        refreshEpisode.value = true
        fetchEpisodesIfEmpty()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun selectTab(position: Int) {
        // Throws if the list is set and position is out of range. Tapping the checked item is
        // ignored.
        if (episodeItemsLive.value?.get(position)?.isChecked == true) {
            LogUtils.v("Can't choose yourself")
        } else{
            // When the tab changed since the last pick, items stored for the previous tab are
            // unchecked, so only one tab keeps a checked episode.
            if (selectedTabIndex != selectedTabLiveIndex.value)
                tabEpisodeMap[selectedTabIndex]?.forEach { it.isChecked = false }
            selectedTabIndex = selectedTabLiveIndex.value ?: 0;
            episodeItemsLive.value?.forEach { it.isChecked = false }
            // Progress from the old episode is cleared before the new item is checked.
            resetPlaybackState()
            episodeItemsLive.value?.get(position)?.isChecked = true
            mainEpisodesAdapter.notifyDataSetChanged()
            fragmentEpisodesAdapter.notifyDataSetChanged()
            episodeIndexLive.value = position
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
            setIfChanged(isFetchingLive, false)
            launchRequestOnIO(this,request ) {
                onSuccess = ListUpdateHandler(this@VideoDetailViewModel)
                onError = VipErrorHandler(this@VideoDetailViewModel)
            }
        }
    }
}
