/*
 * Top-level helpers that drive a VideoDetailViewModel and a TvVideoPlayer. selectTab calls reset,
 * and reset first saves progress through saveProgress before it clears playback state.
 * changeResolution maps a label to a Resolution and publishes it as the only checked track. It
 * then hands off to setUpPlayer, which updates the CastManager fields, configures the player and
 * starts playback. State is shared through the view model and the CastManager singleton, so it
 * outlives each call.
 */
@file:JvmName("PlayerHelpersKt")

package app.video

import adv.VideoTrack
import app.cast.TvVideoPlayer
import app.movies.VideoDetailViewModel
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.util.ext.md5
import cast.CastManager
import com.common.database.AppDatabase
import com.google.android.material.tabs.TabLayout
import com.king.video.android.entity.Resolution

fun reset(model: VideoDetailViewModel) {
    // This must run before currentMovie is cleared below, or there would be no movie left to
    // record.
    saveProgress(model)
    model.currentMovie.value = null
    model.videoInfoLive.value = null
    model.currentEpisode = null
    model.relatedMoviesLive.value = null
    model.selectedTabIndex = 0
    model.tabCache.clear()
    model.isLocalPlayback = false
    model.playPosition = 0L
    model.bufferPosition = 0L
    model.retryCount = 0
    model.retryTimes = 0
    model.startIndex = 0
    model.endIndex = 0
    model.isPrepared = false
    model.isPaused = false
    model.isMovie.value = false
    model.selectedTabLiveIndex.value = 0
    model.selectedSection.value = null
    model.sectionList.clear()
    model.videoTracks.value = null
    model.videoUrl = ""
    model.videoName = ""
    model.hasLoaded = false
    model.cachedCollectionId = null
    model.isFullscreen = false
    model.isCompleted = false
}

fun saveProgress(model: VideoDetailViewModel) {
    model.currentMovie.value?.progress = model.playPosition
    model.currentMovie.value?.sumProgress = model.bufferPosition
    model.currentMovie.value?.watchLast = System.currentTimeMillis()
    // isMovie must hold a value here, because a null throws. Series also store the season tab and
    // episode index, each defaulting to 0.
    if (!model.isMovie.value!!) {
        model.currentMovie.value?.seasonsTv = model.selectedTabLiveIndex.value ?: 0
        model.currentMovie.value?.episodesTv = model.selectedEpisodeIndex.value ?: 0
    }
    // Nothing is written to the database when no movie is current.
    model.currentMovie.value?.let { movie ->
        AppDatabase.instance.downloadDao().recordPlay(movie)
    }
}

fun changeResolution(
    model: VideoDetailViewModel,
    land: TvVideoPlayer,
    url: String,
    definition: String,
    title: String,
) {
    // Unknown labels fall back to 720P, so "480P" plays as R_1280_720.
    val resolution = when (definition) {
        "1080P" -> Resolution.R_1920_1080
        "720P" -> Resolution.R_1280_720
        "360P" -> Resolution.R_640_360
        else -> Resolution.R_1280_720
    }
    // postValue lets this run off the main thread. The track list is replaced by a single checked
    // entry.
    model.videoTracks.postValue(
        mutableListOf(
            VideoTrack(
                definition,
                isChecked = true,
                videoDef = resolution,
                videoUrl = url,
            ),
        ),
    )
    setUpPlayer(model, land, url, resolution, title)
}

fun setUpPlayer(
    model: VideoDetailViewModel,
    land: TvVideoPlayer,
    url: String,
    res1: Resolution,
    title: String,
) {
    CastManager.sessionType = model.videoId
    CastManager.currentTitle = title
    CastManager.currentUrl = url
    CastManager.progress  = 0L
    // A non-null cachedCollectionId is passed to the player as its seek-on-start position.
    model.cachedCollectionId?.let { seek ->
        (land.currentPlayer as TvVideoPlayer).setSeekOnStart(seek.toLong())
    }
    model.videoUrl = url
    model.videoName = title
    (land.currentPlayer as TvVideoPlayer).apply {
        // Any other Resolution leaves the player's existing definition label unchanged.
        when {
            res1 == Resolution.R_1280_720 -> definition = "720P"
            res1 == Resolution.R_1920_1080 -> definition = "1080P"
            res1 == Resolution.R_640_360 -> definition = "360P"
        }
        resolution = res1
        if (!mIfCurrentIsFullscreen) mTitleTextView.visibility = android.view.View.GONE
        // Only a true VIP flag uses setUp directly. False or null falls through to setUpLazy.
        if (UserViewModel.sharedInstance.vipLive.value == true) {
            currentPlayer().setUp(url, mCache, title)
        } else currentPlayer().setUpLazy(
            url,
            mCache,
            null,
            null,
            title,
        )
        hideControls()
    }
    // Hashing the device id with the current time gives a new lastUrl on every setup.
    model.lastUrl = md5(AppPreferences.getDeviceId2() + System.currentTimeMillis())
    (land.currentPlayer as TvVideoPlayer).startPlayLogic()
    // The player is paused right after it starts, so a paused state survives the new setup.
    if (model.isPaused) {
        (land.currentPlayer as TvVideoPlayer).onVideoPause()
    }
}

/**
 * Clears the current movie state, then loads the tab chosen by index and its related movies.
 */
fun selectTab(model: VideoDetailViewModel, layout: TabLayout?, index: Int) {
    model.setShowPlayerHint(false)
    model.setShowLoading(false)
    reset(model)
    model.videoId = index
    model.needReset.value = true
    layout?.removeAllTabs()
    // reset has just cleared currentMovie, so episodes are requested here.
    if (model.currentMovie.value == null) {
        model.fetchEpisodesIfEmpty()
    }
    model.loadLikeMovies()
}
