/*
 * Resolves what the detail screen plays: the season/episode list, the stream source and the
 * subtitle track for a VideoDetailViewModel. play optionally fetches the subtitle list into
 * sectionList and then always reaches reportPlayInfo. reportPlayInfo builds a PlayInfo from the
 * selected season and episode and hands it to VideoPlaySourceFactory on the IO dispatcher.
 * loadSeasonEpisodes fills model.episodes from tabCache or tabList and picks the first selection.
 * prepareEpisode sends a subtitle to the player, and to a cast session, either directly or after
 * downloading and unpacking a zip into a per-episode cache folder.
 */
package app.video

import adv.SubtitleItem
import app.binding3.ToastUtil
import app.cache2.CacheDirs
import app.media.SubtitleUtil
import app.net.repository.RemoteRepository
import app.net.repository.TvVideoPlaySource
import app.subtitle.ZipExtractor
import cast.CastManager
import cast.DeviceDiscovery
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseApplication
import com.b.R
import com.k.p.frame.VideoPlaySourceFactory
import com.k.p.frame.pojo.video.PlayInfo
import com.k.p.pojo.ResCodeInfo
import com.k.p.pojo.VideoInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import app.movies.VideoDetailViewModel
import app.cast.TvVideoPlayer
import request.launchRequestOnIO
import app.settings2.AppPreferences

/**
 * 服务器播放源与字幕处理。
 */
object ServerPlayer {
    /**
     * These four fields are process-wide mutable state on the singleton, exposed to Java as plain
     * fields without accessors.
     */
    @JvmField
    var videoInfo: VideoInfo? = null
    @JvmField
    var playUrl: String? = null
    @JvmField
    var resCode: ResCodeInfo? = null
    @JvmField
    var autoPlay: Boolean = false

    /**
     * 拉取字幕列表：逐条字幕进 sectionList；无论成败最后都请求播放源地址。
     * playReady 为 true 时直接请求播放源地址。
     */
    fun play(model: VideoDetailViewModel) {
        // When the source is already marked ready, the subtitle request is skipped and sectionList
        // keeps whatever it already holds.
        if (model.playReady.value == true) {
            reportPlayInfo(model)
        } else {
            launchRequestOnIO(model,
                {
                    // The request uses 1-based numbers: tab index 0 and episode index 2 send
                    // season 1, episode 3.
                    RemoteRepository.instance.executeHttp(
                        TvVideoPlaySource(model.videoId, model.selectedTabLiveIndex.value!!.plus(1), model.selectedEpisodeIndex.value!!.plus(1))
                    )
                }) {
                // sectionList is cleared first so repeated calls do not pile up entries; a null or
                // empty response leaves it empty.
                onSuccess = {
                    model.sectionList.clear()
                    if (!it.isNullOrEmpty()){
                        for (ccItem in it) {
                            val ccCode = ccItem.subTitle
                            val ccPath = ccItem.subPath
                            // Every fetched track starts unchecked and carries the fixed srtName
                            // "app".
                            model.sectionList.add(SubtitleItem(path = ccPath, title = ccCode, srtName = "app", isChecked = false))
                        }
                    }
                    reportPlayInfo(model)
                }
                // Errors are ignored apart from still requesting the play source, so playback
                // proceeds without subtitles.
                onError = { _: Int?, _: Throwable?, _: String? -> reportPlayInfo(model) }
            }
        }
    }

    /**
     * 按当前选中的季/集组装 PlayInfo，并在 IO 线程请求播放源。
     */
    private fun reportPlayInfo(model: VideoDetailViewModel) {
        val playInfo = PlayInfo()
        playInfo.id = model.videoId.toLong()
        // A null selection index falls back to 0, and a missing season entry yields 0 here and
        // null for ssName.
        playInfo.season = model.currentEpisode?.data?.getOrNull(model.selectedTabLiveIndex.value ?: 0)?.num ?: 0
        playInfo.episode = model.episodes.value?.getOrNull(model.selectedEpisodeIndex.value ?: 0)?.num ?: 0
        playInfo.seasonID = (model.currentEpisode?.data?.getOrNull(model.selectedTabLiveIndex.value ?: 0)?.id ?: 0).toLong()
        playInfo.ssName = model.currentEpisode?.data?.getOrNull(model.selectedTabLiveIndex.value ?: 0)?.name
        playInfo.epName = model.episodes.value?.getOrNull(model.selectedEpisodeIndex.value ?: 0)?.name
        // The episode id is read as text, defaulting to "0", parsed as a double and truncated, so
        // "12.0" becomes 12.
        playInfo.episodeID = (model.episodes.value?.getOrNull(model.selectedEpisodeIndex.value ?: 0)?.id ?: "0").toDouble().toLong()
        model.launch(Dispatchers.IO) {
            // Any running source lookup is stopped before the new one starts, and
            // VideoSourceCallback receives the result.
            VideoPlaySourceFactory.stop()
            VideoPlaySourceFactory.getPlaySource(playInfo, VideoSourceCallback(model, playInfo))
        }
    }

    /**
     * Resolves the episodes of season selectIndex, preferring tabCache over tabList. It posts to
     * episodes only when selectIndex is the selected tab, so other seasons can be preloaded
     * silently. On the first successful load it chooses the episode at endIndex.
     */
    fun loadSeasonEpisodes(model: VideoDetailViewModel, selectIndex: Int) {
        // Clears the loading flag; the branches below may raise it again.
        model.loadingLiveData.postValue(false)
        try {
            if (!model.tabList.value.isNullOrEmpty()) {
                if (model.tabCache.isNotEmpty()) {
                    val cachedEpisodes = model.tabCache[selectIndex]
                    if (!cachedEpisodes.isNullOrEmpty()) {
                        //如果该季已加载，直接从缓存中获取
                        if (model.pendingFirstSelect) {
                            // With pendingFirstSelect set, a cached season opens on its first
                            // episode, which is checked and selected once, and then the flag is
                            // cleared.
                            model.tabCache[selectIndex]!!.get(0).isChecked = true
                            model.selectedEpisodeIndex.postValue(0)
                            model.pendingFirstSelect = false
                        }
                        model.episodes.postValue(model.tabCache[selectIndex]) //加载对应季图层选中项
                        return
                    }
                }
                //取改季图层选中
                var episodes = model.tabList.value?.get(selectIndex)?.list
                // For an empty season, before any load succeeded the error state is posted;
                // afterwards only the selected tab shows loading.
                if (episodes.isNullOrEmpty()) {
                    if (selectIndex == model.selectedTabLiveIndex.value) {
                        model.episodes.postValue(null)
                    }
                    if (!model.hasLoaded) {
                        model.errorLiveData.postValue(true)
                    } else {
                        if (selectIndex == model.selectedTabLiveIndex.value) {
                            model.loadingLiveData.postValue(true)
                        }
                    }
                } else {
                    //选中当前视频观看过的剧集
                    if (!model.hasLoaded) {
                        // If endIndex is past the list, the first episode is used: with endIndex 5
                        // and 3 episodes, index 0 is checked.
                        if (model.endIndex < episodes.size) {
                            episodes[model.endIndex].isChecked = true
                        } else {
                            episodes[0].isChecked = true
                        }
                    }
                    if (selectIndex == model.selectedTabLiveIndex.value) {
                        model.episodes.postValue(episodes)
                    }
                    // The list is cached even when it is not posted, so switching to this season
                    // later hits the cache branch.
                    model.tabCache[selectIndex] = episodes as MutableList<SubtitleItem>
                    if (!model.hasLoaded) {
                        if (model.endIndex < episodes.size) {
                            model.selectedEpisodeIndex.postValue(model.endIndex)
                        } else {
                            model.selectedEpisodeIndex.postValue(0)
                        }
                        // hasLoaded turns true only after the first non-empty season, so the
                        // endIndex choice happens once.
                        model.hasLoaded = true
                    }
                    model.pendingFirstSelect = false
                }
            }
        } catch (e: Exception) {
            // Any exception, such as an out-of-range selectIndex on tabList, is handled like an
            // empty season.
            if (!model.hasLoaded) {
                model.errorLiveData.postValue(true)
            } else {
                if (selectIndex == model.selectedTabLiveIndex.value) {
                    model.loadingLiveData.postValue(true)
                }
            }
        }
    }

    //设置播放cc字幕
    fun playCcStream(model: VideoDetailViewModel, player: TvVideoPlayer, obj: String?, dw: Int) {
        // setSubtitle runs on the Main dispatcher, so callers on IO threads, such as the download
        // callback, can use this method.
        model.launch(Dispatchers.Main) {
            player.setSubtitle(obj)
        }
    }

    /**
     * 字幕选择 → 加载并设置到播放器。
     * - 非 zip：直接把地址 setSubtitle 给播放器
     * - zip：
     *     * 没缓存：下载 zip → 解压 → 找字幕文件 → setSubtitle
     *     * 有缓存：直接 setSubtitle
     * 投屏：CastManager.sessionType 为 0 或等于 videoId 时才更新投屏字幕
     */
    fun prepareEpisode(model: VideoDetailViewModel, player: TvVideoPlayer, mapObj: SubtitleItem) {
        model.subtitle = mapObj.path
        model.currentTitle = mapObj.title
        val sessionType = CastManager.sessionType
        // The cast subtitle is updated only when no cast session type is set (0) or the session
        // belongs to this video; the URL is built with a ".vtt" suffix.
        if (sessionType == 0 || sessionType == model.videoId) {
            CastManager.subtitleName = model.currentTitle
            CastManager.subtitleUrl = DeviceDiscovery.buildSubtitleUrl(model.subtitle, ".vtt")
            LogUtils.i("subtitleUrl = ${CastManager.subtitleUrl}")
        }
        // Any path that contains ".zip" anywhere is treated as an archive; all other paths go
        // straight to the player.
        if (mapObj.path.indexOf(".zip") == -1) {
            playCcStream(model, player, mapObj.path, 3)
            AppPreferences.setSubtitleLanguage(mapObj.title)
        } else {
            // For example, title "Foo", movieId 7, tab 0, episode 2 and subtitle title "English"
            // give "Foo7/sn0_eps2/English".
            val cacheDirPath = "${model.currentMovie.value?.title}${model.currentMovie.value?.movieId}" + "/" + "sn${model.selectedTabLiveIndex.value}" + "_eps${model.selectedEpisodeIndex.value}" + "/" + "${mapObj.title}"
            val cacheDir = CacheDirs.getOrCreateDir(cacheDirPath)
            // The download is skipped only if the extracted `srtName` file already exists in
            // `cacheDir`.
            val exists = File(cacheDir, "${mapObj.srtName}").exists()
            if (!exists) {
                model.launch(Dispatchers.IO) {
                    val path: String = mapObj.path
                    // The archive is saved inside the same cache folder, named after the subtitle
                    // title.
                    val file = "$cacheDir/${mapObj.title}.zip"
                    RemoteRepository.instance.download(url = path, filePath = file,
                        onError = { ToastUtil.showToastOnMain(BaseApplication.instance.getString(R.string.video_sub_fail), 0) },
                        onProgress = { _, _, _ -> },
                        onSuccess = { file0 ->
                            var unpack = false
                            try {
                                // Extraction exceptions are swallowed, leaving unpack false, which
                                // leads to the failure toast.
                                unpack = ZipExtractor().extract(zipFile = file0, destDir = "${CacheDirs.getOrCreateDir(cacheDirPath)}/")
                            } catch (e: Throwable) {
                            }
                            if (unpack) {
                                // findSubtitleFile picks a file name inside cacheDir, and that
                                // name is joined to the folder path.
                                val p: String = "$cacheDir/${SubtitleUtil.findSubtitleFile(cacheDir, mapObj.title)}"
                                playCcStream(model, player, p, 4)
                                AppPreferences.setSubtitleLanguage(mapObj.title)
                            } else {
                                ToastUtil.showToastOnMain(BaseApplication.instance.getString(R.string.video_sub_fail), 0)
                            }
                        })
                }
            } else {
                // On a cache hit no network call is made, and the same lookup as after extraction
                // is reused.
                val p: String = "$cacheDir/${SubtitleUtil.findSubtitleFile(cacheDir, mapObj.title)}"
                playCcStream(model, player, p, 5)
                AppPreferences.setSubtitleLanguage(mapObj.title)
            }
        }
    }

}
