/*
 * One Observer class serves two LiveData streams, and kind picks which. Kind 0 takes a VideoInfo
 * and starts playback; any other kind takes a season index, clears the episodes and loads them
 * again on the IO dispatcher. In download mode 0 the first path clamps the selected episode,
 * builds subtitle items and prepares the episode or streams directly. Unless playback is local, it
 * then plays a stored download found through MovieDao or publishes a single track built from
 * playUrl. Other download modes hand playUrl straight to the current player.
 */
package app.video2;

import adv.Movie;
import adv.SubtitleItem;
import adv.VideoTrack;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.binding4.ActivityPlayerBinding;
import app.cast.PlayerActivity;
import app.cast.TvVideoPlayer;
import app.movies.VideoDetailViewModel;
import dao.MovieDao;
import app.video.PlayerHelpersKt;
import app.video.ServerPlayer;

import com.common.database.AppDatabase;
import com.common.m3u8.M3U8Downloader;
import com.k.p.pojo.SubjectInfo;
import com.k.p.pojo.VideoInfo;
import com.king.video.android.entity.Resolution;

import coroutine.util.CoroutineLauncher;
import download.DownloadTask;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackInfoObserver implements Observer {
    /**
     * Branch selector: 0 means the observed value is a VideoInfo, and every other value means it
     * is an Integer index.
     */
    public final int kind;
    public final PlayerActivity activity;

    public PlaybackInfoObserver(PlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        String title = null;
        CharSequence charSequence = null;
        switch (this.kind) {
            case 0:
                PlayerActivity activity = this.activity;
                VideoInfo videoInfo = (VideoInfo) t;
                PlayerActivity.Launcher launcher = PlayerActivity.Launcher;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens unless both a VideoInfo and a current movie are present; a null
                // binding or player is also a silent no-op.
                if (videoInfo != null && activity.getViewModel().getCurrentMovie().getValue() != null) {
                    ActivityPlayerBinding activityPlayerBinding = (ActivityPlayerBinding) activity.getBinding();
                    if (activityPlayerBinding != null) {
                        TvVideoPlayer tvVideoPlayer = activityPlayerBinding.player;
                        if (tvVideoPlayer != null) {
                            // Download mode 0 takes the server path below, and every other mode
                            // plays playUrl directly in the else branch.
                            if (activity.getViewModel().getDownloadMode() == 0) {
                                ServerPlayer serverPlayer = ServerPlayer.INSTANCE;
                                VideoDetailViewModel videoDetailViewModel = (VideoDetailViewModel) activity.getViewModel();
                                Intrinsics.checkNotNullParameter(videoDetailViewModel, "model");
                                try {
                                    Integer value = videoDetailViewModel.getSelectedEpisodeIndex().getValue();
                                    // A null selected index throws here; the outer catch turns
                                    // that into an error post instead of a crash.
                                    Intrinsics.checkNotNull(value);
                                    int intValue = value.intValue();
                                    List episodes = videoDetailViewModel.getEpisodes().getValue();
                                    // Clamps an index past the end to the last episode: with 5
                                    // episodes and index 7 it posts 4. With no episode list the
                                    // count is 0 and the fallback size is 1, so it posts 0.
                                    // postValue delivers later on the main thread, so later reads
                                    // of the index in this call still see the unclamped value.
                                    if (intValue >= (episodes != null ? episodes.size() : 0)) {
                                        MutableLiveData<Integer> mutableLiveData = videoDetailViewModel.getSelectedEpisodeIndex();
                                        List latestEpisodes = videoDetailViewModel.getEpisodes().getValue();
                                        mutableLiveData.postValue(Integer.valueOf((latestEpisodes != null ? latestEpisodes.size() : 1) - 1));
                                    }
                                    ArrayList savedItems = videoDetailViewModel.getSectionList();
                                    Pair labelPair = null;
                                    try {
                                        SubjectInfo[] subjects = videoInfo.subjects;
                                        // Subject infos from the server take priority, and saved
                                        // sections are used only when the VideoInfo carries none.
                                        if (subjects != null && subjects.length != 0) {
                                            labelPair = SubtitleItem.Companion.buildFromSubjectInfos(subjects, savedItems);
                                        } else if (!(savedItems == null || savedItems.isEmpty())) {
                                            labelPair = SubtitleItem.Companion.buildAppSubtitles(savedItems);
                                        }
                                    } catch (Throwable ignored) {
                                        // a failed lookup leaves labelPair null
                                    }
                                    // In the pair, the second element is the item list, published
                                    // as the episode list, and the first is the index of the item
                                    // to prepare.
                                    if (labelPair != null) {
                                        ((MutableLiveData) videoDetailViewModel.getEpisodeListLive()).setValue(labelPair.getSecond());
                                        serverPlayer.prepareEpisode(videoDetailViewModel, tvVideoPlayer, (SubtitleItem) ((List) labelPair.getSecond()).get(((Number) labelPair.getFirst()).intValue()));
                                    } else {
                                        // With no subtitle labels the stream is played with a null
                                        // item and index -1.
                                        serverPlayer.playCcStream(videoDetailViewModel, tvVideoPlayer, null, -1);
                                    }
                                    // Local playback stops here; the download lookup and track
                                    // setup below apply only to remote playback.
                                    if (!videoDetailViewModel.isLocalPlayback()) {
                                        String fileDownName;
                                        List seasons = videoDetailViewModel.getTabList().getValue();
                                        // With more than one tab the download name includes a
                                        // 1-based season: title "X", tab index 1 and episode index
                                        // 2 give "X/season2/Eps3". A null title is appended by
                                        // StringBuilder as the text "null".
                                        if ((seasons != null ? seasons.size() : 0) > 1) {
                                            StringBuilder sb = new StringBuilder();
                                            Movie movie = videoDetailViewModel.getCurrentMovie().getValue();
                                            if (movie != null) {
                                                title = movie.getTitle();
                                            }
                                            StringBuilder seasonBuilder = sb.append(title).append("/season");
                                            Integer season = videoDetailViewModel.getSelectedTabLiveIndex().getValue();
                                            if (season == null) {
                                                season = 0;
                                            }
                                            StringBuilder episodeBuilder = seasonBuilder.append(season.intValue() + 1).append("/Eps");
                                            Integer episode = videoDetailViewModel.getSelectedEpisodeIndex().getValue();
                                            if (episode == null) {
                                                episode = 0;
                                            }
                                            fileDownName = episodeBuilder.append(episode.intValue() + 1).toString();
                                        } else {
                                            // With one tab or none the name leaves out the season:
                                            // title "X" and episode index 0 give "X/Eps1".
                                            StringBuilder sb2 = new StringBuilder();
                                            Movie movie = videoDetailViewModel.getCurrentMovie().getValue();
                                            if (movie != null) {
                                                title = movie.getTitle();
                                            }
                                            StringBuilder episodeBuilder = sb2.append(title).append("/Eps");
                                            Integer episode = videoDetailViewModel.getSelectedEpisodeIndex().getValue();
                                            if (episode == null) {
                                                episode = 0;
                                            }
                                            fileDownName = episodeBuilder.append(episode.intValue() + 1).toString();
                                        }
                                        MovieDao movieDao = AppDatabase.instance.movieDao();
                                        int videoId = videoDetailViewModel.getVideoId();
                                        List seasonList = videoDetailViewModel.getTabList().getValue();
                                        Integer seasonNumber;
                                        // The season number for the lookup is 1-based when there
                                        // are several tabs and 0 otherwise, matching the branch
                                        // that built fileDownName above.
                                        if ((seasonList != null ? seasonList.size() : 0) > 1) {
                                            Integer selectedSeason = videoDetailViewModel.getSelectedTabLiveIndex().getValue();
                                            if (selectedSeason == null) {
                                                selectedSeason = 0;
                                            }
                                            seasonNumber = Integer.valueOf(selectedSeason.intValue() + 1);
                                        } else {
                                            seasonNumber = 0;
                                        }
                                        Integer episodeNumber = videoDetailViewModel.getSelectedEpisodeIndex().getValue();
                                        if (episodeNumber == null) {
                                            episodeNumber = 0;
                                        }
                                        // The episode number passed is also 1-based, so index 0
                                        // looks up episode 1.
                                        DownloadTask m3U8 = movieDao.findEpisode(videoId, seasonNumber.intValue(), episodeNumber.intValue() + 1);
                                        // Empty title used when there is no current movie or it
                                        // has no title.
                                        String movieTitle = "";
                                        // A stored download switches to the local m3u8 path
                                        // derived from fileDownName, at the resolution recorded
                                        // with it.
                                        if (m3U8 != null) {
                                            String m3U8Path = M3U8Downloader.getInstance().getM3U8Path(fileDownName);
                                            Intrinsics.checkNotNullExpressionValue(m3U8Path, "getInstance().getM3U8Path(fileDownName)");
                                            String clarity = m3U8.resolution;
                                            Intrinsics.checkNotNullExpressionValue(clarity, "m3U8.resolution");
                                            Movie currentMovie = videoDetailViewModel.getCurrentMovie().getValue();
                                            if (currentMovie != null) {
                                                String name = currentMovie.getTitle();
                                                if (name != null) {
                                                    movieTitle = name;
                                                }
                                            }
                                            PlayerHelpersKt.changeResolution(videoDetailViewModel, tvVideoPlayer, m3U8Path, clarity, movieTitle);
                                        } else {
                                            // Without a download, exactly one track is published:
                                            // labelled "1080 P", index 0, resolution 1920x1080,
                                            // URL playUrl. The player is then set up with that
                                            // URL.
                                            MutableLiveData<List<VideoTrack>> mutableLiveData2 = videoDetailViewModel.getVideoTracks();
                                            String playUrl = videoInfo.playUrl;
                                            Intrinsics.checkNotNullExpressionValue(playUrl, "videoInfo.playUrl");
                                            ArrayList tracks = new ArrayList();
                                            Resolution resolution = Resolution.R_1920_1080;
                                            tracks.add(new VideoTrack("1080 P", 0, true, false, false, resolution, playUrl, "", "", "", ""));
                                            mutableLiveData2.setValue(tracks);
                                            String trackUrl = videoInfo.playUrl;
                                            Intrinsics.checkNotNullExpressionValue(trackUrl, "videoInfo.playUrl");
                                            Movie currentMovie = videoDetailViewModel.getCurrentMovie().getValue();
                                            if (currentMovie != null) {
                                                String name = currentMovie.getTitle();
                                                if (name != null) {
                                                    movieTitle = name;
                                                }
                                            }
                                            PlayerHelpersKt.setUpPlayer(videoDetailViewModel, tvVideoPlayer, trackUrl, resolution, movieTitle);
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Any throwable anywhere in the mode-0 path ends up here and
                                    // only posts true to the error LiveData.
                                    videoDetailViewModel.getErrorLiveData().postValue(Boolean.TRUE);
                                }
                            } else {
                                // Outside mode 0 the current title text becomes the video title;
                                // if the binding or view is missing, String.valueOf turns the null
                                // into "null".
                                String url = videoInfo.playUrl;
                                ActivityPlayerBinding activityPlayerBinding2 = (ActivityPlayerBinding) activity.getBinding();
                                if (activityPlayerBinding2 != null) {
                                    TextView titleView = activityPlayerBinding2.tvTitle;
                                    if (titleView != null) {
                                        charSequence = titleView.getText();
                                    }
                                }
                                String videoTitle = String.valueOf(charSequence);
                                // 8 is View.GONE: the title view is hidden unless the player is
                                // fullscreen.
                                if (!tvVideoPlayer.mIfCurrentIsFullscreen) {
                                    tvVideoPlayer.mTitleTextView.setVisibility(8);
                                }
                                // setUp must come before startPlayLogic, which starts from the URL
                                // just set; false is passed as the cache flag.
                                tvVideoPlayer.currentPlayer().setUp(url, false, videoTitle);
                                tvVideoPlayer.currentPlayer().startPlayLogic();
                            }
                        }
                    }
                }
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                Integer index = (Integer) t;
                PlayerActivity.Launcher companion = PlayerActivity.Launcher;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Episodes are cleared first, so observers see null before the coroutine fills in
                // the list for the new index.
                playerActivity.getViewModel().getEpisodes().postValue(null);
                // Loading for this index runs on the IO dispatcher, tied to the activity through
                // CoroutineLauncher.
                CoroutineLauncher.launch(playerActivity, Dispatchers.getIO(), new InitLiveDataCoroutine(playerActivity, index));
                return;
        }
    }
}
