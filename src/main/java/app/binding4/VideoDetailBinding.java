/*
 * Binds the video detail screen's views to a VideoDetailViewModel, a UserViewModel and a
 * PlayerActivity, and sends clicks on those views back to them. The constructor maps the layout
 * into one 54-slot array and keeps the views it needs. It then builds sixteen ClickForwarder
 * objects that call onItemClick with their own id, and calls invalidateAll to schedule the first
 * pass. setVariable and LiveData changes reported through onFieldChange set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, reads only the inputs whose bits are set and pushes
 * the results into views through BindingAdapters. The three included layouts share the lifecycle
 * owner, two of them receive the view model, and all three are rebound at the end of each pass.
 */
package app.binding4;

import adv.Movie;
import adv.UserAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.video.adapter.VideoMapObjAdapter;
import app.ad.view.ToolbarView;
import com.norvonor.base.BaseBindingActivity;
import app.binding.BindingListAdapter;
import app.binding3.BindingAdapters;
import app.cast.PlayerActivity;
import app.cast.TvVideoPlayer;
import app.listeners2.ClickForwarder;
import app.movies.VideoDetailViewModel;
import app.settings2.UserViewModel;
import app.video.adapter.ChannelDataAdapter;
import app.video.adapter.VideoEpisodeAdapter;
import app.video.adapter.VideoEpisodeDownAdapter;
import app.video2.RetryEpsCoroutine;
import coroutine.util.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import com.b.R;
import com.google.android.material.tabs.TabLayout;
import com.safedk.android.utils.Logger;

import java.util.List;

import spx.Navigator;

/**
 * Implements ItemClickCallback so that each ClickForwarder built in the constructor can route its
 * click back into onItemClick, carrying the number it was created with.
 */
public final class VideoDetailBinding extends ActivityPlayerBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Describes the three included layouts. The 54 is the total number of slots that mapBindings
     * fills: tagged views at 0 to 31, included bindings at 32 to 34 and ID-only views at 35 to 53.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(54);
    /**
     * Maps the resource IDs of views that have no binding expressions to their slot in the mapped
     * array, so that they can still be found and handed to the base binding.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Each bit marks one changed input: bits 0x1 to 0x4000 follow LiveData slots 0 to 14, 0x8000
     * the view model, 0x10000 the activity, 0x20000 the user view model and 0x40000 a full
     * refresh, while higher bits are set inside executeBindings to choose branches. Starting at -1
     * marks everything dirty until the constructor's invalidateAll replaces it with the
     * full-refresh bit alone.
     */
    public long mDirtyFlags = -1L;

    /**
     * A click calls onActionButtonClick on the view model, and its visibility follows
     * getErrorLiveData; the collect toggle is wired to ivCollect and tvCollect instead.
     */
    @NonNull
    public final Button btnCollect;
    /**
     * The number in each forwarder's field name is the id that onItemClick switches on; the click
     * bindings in executeBindings decide which view gets which forwarder.
     */
    @Nullable
    public final ClickForwarder mCallback1;
    @Nullable
    public final ClickForwarder mCallback10;
    @Nullable
    public final ClickForwarder mCallback11;
    @Nullable
    public final ClickForwarder mCallback12;
    @Nullable
    public final ClickForwarder mCallback13;
    @Nullable
    public final ClickForwarder mCallback14;
    @Nullable
    public final ClickForwarder mCallback15;
    @Nullable
    public final ClickForwarder mCallback16;
    @Nullable
    public final ClickForwarder mCallback2;
    @Nullable
    public final ClickForwarder mCallback3;
    @Nullable
    public final ClickForwarder mCallback4;
    @Nullable
    public final ClickForwarder mCallback5;
    @Nullable
    public final ClickForwarder mCallback6;
    @Nullable
    public final ClickForwarder mCallback7;
    @Nullable
    public final ClickForwarder mCallback8;
    @Nullable
    public final ClickForwarder mCallback9;
    /**
     * Passed to bindVisible with true only when the view model's download mode is 1.
     */
    @NonNull
    public final ConstraintLayout clVipLayer;
    /**
     * Passed to bindVisible with true only when the download mode is 0.
     */
    @NonNull
    public final ConstraintLayout clSubscribe;
    /**
     * Shows the text "Eps n" for the size of the episode list, and a click switches the list back
     * to mode 0.
     */
    @NonNull
    public final TextView tvEpisodeCount;
    /**
     * Passed to bindVisible with true only while the current movie is null.
     */
    @NonNull
    public final View viewDivider;

    static {
        // All three included layouts sit inside root slot 0; each name is paired, in the same
        // order, with the slot it fills (32, 33, 34) and with its layout resource.
        INCLUDES.setIncludes(0, new String[] {
                        "include_show_ad_count_down",
                        "include_detail_introduction",
                        "actor_data"},
                new int[] {32, 33, 34},
                new int[] {
                        R.layout.include_show_ad_count_down,
                        R.layout.include_detail_introduction,
                        R.layout.actor_data});
        // Slot numbers continue after the includes, so 35 to 53 never clash with tagged views or
        // included bindings.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.cl_video_parent, 35);
        VIEW_ID_MAP.put(R.id.landVideo, 36);
        VIEW_ID_MAP.put(R.id.nestedScrollView, 37);
        VIEW_ID_MAP.put(R.id.imageView7, 38);
        VIEW_ID_MAP.put(R.id.imageView8, 39);
        VIEW_ID_MAP.put(R.id.imageView9, 40);
        VIEW_ID_MAP.put(R.id.textView9, 41);
        VIEW_ID_MAP.put(R.id.textView10, 42);
        VIEW_ID_MAP.put(R.id.textView11, 43);
        VIEW_ID_MAP.put(R.id.group4, 44);
        VIEW_ID_MAP.put(R.id.group3, 45);
        VIEW_ID_MAP.put(R.id.tv_more_tv, 46);
        VIEW_ID_MAP.put(R.id.tabLayout, 47);
        VIEW_ID_MAP.put(R.id.cl_eps, 48);
        VIEW_ID_MAP.put(R.id.tvLive4, 49);
        VIEW_ID_MAP.put(R.id.vLine, 50);
        VIEW_ID_MAP.put(R.id.tv_down_all, 51);
        VIEW_ID_MAP.put(R.id.ly_data_down, 52);
        VIEW_ID_MAP.put(R.id.tv_phone_memory, 53);
    }

    public VideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns one array of 54 entries, filled by tag,
        // by include position or through the ID map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, INCLUDES, VIEW_ID_MAP));
    }

    // The layout is mapped once; the views are handed to the base binding from that single array.
    private VideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // The base binding receives its views by slot: slots 36, 37, 47 and 50 come from the ID
        // map, and 32 to 34 are the included bindings.
        super(bindingComponent, root, (ToolbarView) bindings[3], (ConstraintLayout) bindings[31],
                (ConstraintLayout) bindings[28], (Group) bindings[14], (ImageView) bindings[8],
                (ImageView) bindings[2], (ImageView) bindings[12], (ImageView) bindings[10],
                (ImageView) bindings[24], (MovieDetailBinding) bindings[34], (ReviewBinding) bindings[33],
                (FooterBinding) bindings[32], (TvVideoPlayer) bindings[36], (ConstraintLayout) bindings[1],
                (NestedScrollView) bindings[37], (RecyclerView) bindings[30], (RecyclerView) bindings[26],
                (RecyclerView) bindings[19], (RecyclerView) bindings[16], (TabLayout) bindings[47],
                (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[11],
                (TextView) bindings[18], (TextView) bindings[7], (TextView) bindings[22],
                (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[17],
                (TextView) bindings[6], (TextView) bindings[29], (TextView) bindings[5],
                (View) bindings[50]);
        // Clears the binding tags that mapBindings used to locate each view, so none of them stay
        // on the views.
        this.toolbarView.setTag((Object)null);
        this.clDownloadPanel.setTag((Object)null);
        this.clContent.setTag((Object)null);
        this.groupContent.setTag((Object)null);
        this.ivCollect.setTag((Object)null);
        this.ivNavigate.setTag((Object)null);
        this.ivQuality.setTag((Object)null);
        this.ivSubPage.setTag((Object)null);
        this.ivMore.setTag((Object)null);
        // setContainedBinding makes each included binding a child of this one, so a rebind
        // requested by an include is routed through this binding.
        this.setContainedBinding(this.actorData);
        this.setContainedBinding(this.detailIntroduction);
        this.setContainedBinding(this.showAdCountDown);
        this.clNonVip.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        // These four views and clSubscribe are kept as fields here instead of being passed to the
        // base binding.
        this.tvEpisodeCount = (TextView)bindings[15];
        this.tvEpisodeCount.setTag((Object)null);
        this.btnCollect = (Button)bindings[20];
        this.btnCollect.setTag((Object)null);
        this.clVipLayer = (ConstraintLayout)bindings[21];
        this.clVipLayer.setTag((Object)null);
        this.viewDivider = (View)bindings[27];
        this.viewDivider.setTag((Object)null);
        this.clSubscribe = (ConstraintLayout)bindings[4];
        this.clSubscribe.setTag((Object)null);
        this.rvEpisodes.setTag((Object)null);
        this.rvChannels.setTag((Object)null);
        this.rvSections.setTag((Object)null);
        this.rvFragmentEpisodes.setTag((Object)null);
        this.tvCollect.setTag((Object)null);
        this.tvQuality.setTag((Object)null);
        this.tvSubPage.setTag((Object)null);
        this.tvSections.setTag((Object)null);
        this.tvInfo.setTag((Object)null);
        this.tvTitle.setTag((Object)null);
        this.tvDescription.setTag((Object)null);
        this.tvMore.setTag((Object)null);
        this.tvRetry.setTag((Object)null);
        this.tvScore.setTag((Object)null);
        this.tvCancel.setTag((Object)null);
        this.tvName.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Each forwarder is independent, so the order they are built in does not matter; what
        // counts is that each id matches a case in onItemClick.
        this.mCallback13 = new ClickForwarder(this, 13);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback14 = new ClickForwarder(this, 14);
        this.mCallback7 = new ClickForwarder(this, 7);
        this.mCallback11 = new ClickForwarder(this, 11);
        this.mCallback12 = new ClickForwarder(this, 12);
        this.mCallback8 = new ClickForwarder(this, 8);
        this.mCallback5 = new ClickForwarder(this, 5);
        this.mCallback9 = new ClickForwarder(this, 9);
        this.mCallback6 = new ClickForwarder(this, 6);
        this.mCallback10 = new ClickForwarder(this, 10);
        this.mCallback15 = new ClickForwarder(this, 15);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback4 = new ClickForwarder(this, 4);
        this.mCallback16 = new ClickForwarder(this, 16);
        // Must come last: it leaves only the full-refresh bit set, invalidates the includes and
        // requests a rebind, so the first executeBindings binds every view, click listeners
        // included.
        this.invalidateAll();
    }

    /**
     * sourceId is the number each ClickForwarder was built with in the constructor. Several views
     * share an action: the collect icon and label toggle collect, the quality icon and label
     * choose quality, the sub-page and more views open the sub-page, and title, score and info
     * turn on the player hint. Every case does nothing while the variable it needs is unset.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Ids follow the click bindings in executeBindings: 1 ivNavigate, 2 tvName, 3 tvScore, 4
        // tvInfo, 5 ivCollect, 6 tvCollect, 7 ivSubPage, 8 tvSubPage, 9 ivQuality, 10 tvQuality,
        // 11 tvEpisodeCount, 12 tvRetry, 13 btnCollect, 14 ivMore, 15 tvMore, 16 tvCancel.
        switch (sourceId) {
            case 1: {
                // The activity is read at click time, so setting it later takes effect without any
                // rebind of views.
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    // Starts the Navigator screen through the wrapper at the end of this class,
                    // with no options bundle.
                    safedkStartActivity(playerActivity, new Intent((Context)playerActivity, Navigator.class), null);
                }
                return;
            }
            case 2: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.setShowPlayerHint(true);
                }
                return;
            }
            case 3: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.setShowPlayerHint(true);
                }
                return;
            }
            case 4: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.setShowPlayerHint(true);
                }
                return;
            }
            case 5: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.toggleCollect();
                }
                return;
            }
            case 6: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.toggleCollect();
                }
                return;
            }
            case 7: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.openSubPage();
                }
                return;
            }
            case 8: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.openSubPage();
                }
                return;
            }
            case 9: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.chooseQuality();
                }
                return;
            }
            case 10: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.chooseQuality();
                }
                return;
            }
            case 11: {
                // Unlike the other cases, this one uses the activity's own view model rather than
                // this.viewModel, so it needs only the activity to be set.
                BaseBindingActivity baseBindingActivity = this.activity;
                // List mode 0 makes the next episodes pass pick the main episodes adapter. Setting
                // loadingLive to true turns panelClosed false, so clContent stops being made
                // invisible.
                if (baseBindingActivity != null) {
                    ((VideoDetailViewModel) baseBindingActivity.getViewModel()).setListMode(0);
                    ((VideoDetailViewModel) baseBindingActivity.getViewModel()).loadingLive.setValue(Boolean.TRUE);
                }
                return;
            }
            case 12: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                PlayerActivity playerActivity = this.activity;
                // Both inputs are needed: the view model supplies the selected tab and the
                // activity is handed to the retry.
                if (playerActivity != null && videoDetailViewModel != null) {
                    LiveData<Integer> liveData = videoDetailViewModel.getSelectedTabLiveIndex();
                    if (liveData != null) {
                        // The index is unboxed from the current value of the selected-tab LiveData
                        // and given to the retry coroutine.
                        int selectedIndex = (Integer) liveData.getValue();
                        // The retry is started through CoroutineLauncher on the IO dispatcher,
                        // given the activity and the tab index.
                        CoroutineLauncher.launch(playerActivity, Dispatchers.getIO(),
                                new RetryEpsCoroutine(playerActivity, selectedIndex));
                    }
                }
                return;
            }
            case 13: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    videoDetailViewModel.onActionButtonClick();
                }
                return;
            }
            case 14: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.openSubPage();
                }
                return;
            }
            case 15: {
                PlayerActivity playerActivity = this.activity;
                if (playerActivity != null) {
                    playerActivity.openSubPage();
                }
                return;
            }
            case 16: {
                VideoDetailViewModel videoDetailViewModel = this.viewModel;
                if (videoDetailViewModel != null) {
                    // tvCancel only clears loadingLive, which makes clContent invisible again on the
                    // next pass.
                    videoDetailViewModel.loadingLive.setValue(false);
                }
                return;
            }
            // Ids outside 1 to 16 are ignored.
            default:
                return;
        }
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each variable is read once, so every branch of this pass works on the same objects.
        VideoDetailViewModel videoDetailViewModel = this.viewModel;
        UserViewModel userViewModel = this.userViewModel;
        boolean notMovie;
        boolean useMainAdapter;
        boolean noMovie;
        boolean hasSections;
        boolean introHidden;
        String description;
        ChannelDataAdapter channelDataAdapter;
        VideoEpisodeAdapter fragmentAdapter;
        VideoMapObjAdapter sectionAdapter;
        boolean seasonEmpty;
        boolean collected;
        boolean buttonVisible;
        String scoreText;
        boolean panelClosed;
        String collectText;
        boolean downloadModeOne;
        boolean downloadModeZero;
        String introText;
        boolean hasScore;
        boolean actorHidden;
        boolean downloadPanelVisible;
        List channels;
        String episodeCountText;
        List sections;
        List episodes;
        String title;
        // 0x4b4ff covers the full-refresh bit, the view model bit and LiveData slots 0 to 7, 10,
        // 12 and 13; the user inputs are handled after this block, and no mask reads the activity
        // bit.
        if ((dirtyFlags & 0x4b4ffL) != 0L) {
            // Each block tests its own bit together with 0x48000, so it reruns on a full refresh,
            // on a new view model or when its one LiveData changes.
            long episodesBits = dirtyFlags & 0x48080L;
            if (episodesBits != 0L) {
                int listMode;
                LiveData episodesLiveData;
                if (videoDetailViewModel != null) {
                    listMode = videoDetailViewModel.getListMode();
                    episodesLiveData = videoDetailViewModel.getEpisodes();
                    fragmentAdapter = videoDetailViewModel.getFragmentEpisodesAdapter();
                } else {
                    listMode = 0;
                    episodesLiveData = null;
                    fragmentAdapter = null;
                }
                // Registering under slot 7 makes later changes to the episodes LiveData reach
                // onFieldChange as localFieldId 7, which sets bit 0x80; passing null drops the
                // earlier observer.
                this.updateLiveDataRegistration(7, episodesLiveData);
                // listMode chooses the episodes adapter: 0 sets bit 0x1000000 so the main adapter
                // is fetched after this block, and any other value sets 0x800000 so the download
                // adapter is fetched instead.
                useMainAdapter = listMode == 0;
                if (episodesBits != 0L) {
                    if (useMainAdapter) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if (episodesLiveData != null) {
                    episodes = (List) episodesLiveData.getValue();
                } else {
                    episodes = null;
                }
                // For example, a list of 12 episodes gives "Eps 12", and a null LiveData or null
                // value gives "Eps 0".
                episodeCountText = "Eps " + (episodes != null ? episodes.size() : 0);
                // Applied only when 0x48000 is set, that is on a full refresh or a new view model;
                // the panel is shown when listMode is not 0.
                downloadPanelVisible = (dirtyFlags & 0x48000L) != 0L && listMode != 0;
            } else {
                downloadPanelVisible = false;
                episodes = null;
                episodeCountText = null;
                useMainAdapter = false;
                fragmentAdapter = null;
            }
            if ((dirtyFlags & 0x48001L) != 0L) {
                // Slot 0: getShowLoadingLive decides whether the actor include is made invisible.
                LiveData actorLive = videoDetailViewModel != null ? videoDetailViewModel.getShowLoadingLive() : null;
                this.updateLiveDataRegistration(0, actorLive);
                // safeUnbox turns a missing LiveData or a null value into false, so the actor
                // section is made invisible unless showLoadingLive holds true. The panel, movie
                // and intro flags below are negated the same way.
                actorHidden = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                        actorLive != null ? (Boolean) actorLive.getValue() : null)));
            } else {
                actorHidden = false;
            }
            if ((dirtyFlags & 0x48002L) != 0L) {
                // Slot 1: a false or unset loadingLive gives panelClosed true, which makes
                // clContent invisible.
                LiveData loadingLive = videoDetailViewModel != null ? videoDetailViewModel.loadingLive : null;
                this.updateLiveDataRegistration(1, loadingLive);
                panelClosed = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                        loadingLive != null ? (Boolean) loadingLive.getValue() : null)));
            } else {
                panelClosed = false;
            }
            if ((dirtyFlags & 0x48004L) != 0L) {
                // Slot 2: a null or false isMovie value gives notMovie true, which is passed to
                // bindVisible for groupContent.
                LiveData isMovieLive = videoDetailViewModel != null ? videoDetailViewModel.isMovie() : null;
                this.updateLiveDataRegistration(2, isMovieLive);
                notMovie = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                        isMovieLive != null ? (Boolean) isMovieLive.getValue() : null)));
            } else {
                notMovie = false;
            }
            if ((0x48008L & dirtyFlags) != 0L) {
                LiveData movieLiveData = videoDetailViewModel != null ? videoDetailViewModel.getCurrentMovie() : null;
                this.updateLiveDataRegistration(3, movieLiveData);
                // Slot 3: the current movie fills the title, description, score and intro line; a
                // null movie leaves the texts null and the score 0.
                Movie movie = movieLiveData != null ? (Movie) movieLiveData.getValue() : null;
                float score;
                if (movie != null) {
                    title = movie.getTitle();
                    description = movie.getDescription();
                    score = movie.getScore();
                    // info keeps the part of the video date before the first dash;
                    // with no dash it starts empty.
                    int dashIndex = kotlin.text.StringsKt.indexOf(movie.getVideoDate(), "-", 0, false);
                    String info;
                    if (dashIndex >= 0) {
                        info = movie.getVideoDate().substring(0, dashIndex);
                    } else {
                        info = "";
                    }
                    // Genres are added after a middle dot when there is date text, or stand alone
                    // when there is none; blank genres leave info unchanged.
                    if (!kotlin.text.StringsKt.isBlank(movie.getGenres())) {
                        if (!kotlin.text.StringsKt.isBlank(info)) {
                            info = info + " \u00b7 " + movie.getGenres();
                        } else {
                            info = movie.getGenres();
                        }
                    }
                    // The score is shown in its own view in front of this line.
                    if (!kotlin.text.StringsKt.isBlank(info) && movie.getScore() > 0.0F) {
                        info = " \u00b7 " + info;
                    }
                    // Example: video date "A-B", genres "Drama" and score 7.5 give info "A ·
                    // Drama", then " · A · Drama", and the intro " · A · Drama · Introduction". No
                    // dash, blank genres and score 0 give just "Introduction"; the same with score
                    // 7.5 gives " · Introduction".
                    if (kotlin.text.StringsKt.isBlank(info) && !(movie.getScore() > 0.0F)) {
                        introText = "Introduction";
                    } else {
                        introText = info + " \u00b7 Introduction";
                    }
                } else {
                    introText = null;
                    score = 0.0F;
                    description = null;
                    title = null;
                }
                noMovie = movie == null;
                // String.valueOf gives, for example, "7.5" or "8.0". With no movie the text is
                // "0.0", but hasScore is then false, so bindVisible receives false for the score
                // view.
                scoreText = String.valueOf(score);
                hasScore = score > 0.0F;
            } else {
                noMovie = false;
                introText = null;
                scoreText = null;
                hasScore = false;
                title = null;
                description = null;
            }
            if ((dirtyFlags & 0x48000L) != 0L) {
                // Download mode is read only when 0x48000 is set and is not a LiveData, so only
                // invalidateAll or a new view model refreshes it. Mode 0 selects clSubscribe, mode
                // 1 selects clVipLayer, and any other value selects neither.
                int downloadMode = videoDetailViewModel != null ? videoDetailViewModel.getDownloadMode() : 0;
                downloadModeZero = downloadMode == 0;
                downloadModeOne = downloadMode == 1;
            } else {
                downloadModeOne = false;
                downloadModeZero = false;
            }
            // Slot 4: the tab list feeds rvSections. A non-null list sets 0x100000 so its size is
            // checked later in this method, and a null list sets 0x80000.
            long sectionBits = dirtyFlags & 0x48010L;
            if (sectionBits != 0L) {
                LiveData sectionLiveData;
                if (videoDetailViewModel != null) {
                    sectionLiveData = videoDetailViewModel.getTabList();
                    sectionAdapter = videoDetailViewModel.getScrollHelper();
                } else {
                    sectionLiveData = null;
                    sectionAdapter = null;
                }
                this.updateLiveDataRegistration(4, sectionLiveData);
                if (sectionLiveData != null) {
                    sections = (List) sectionLiveData.getValue();
                } else {
                    sections = null;
                }
                hasSections = sections != null;
                if (sectionBits != 0L) {
                    if (hasSections) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                sections = null;
                hasSections = false;
                sectionAdapter = null;
            }
            if ((dirtyFlags & 0x48020L) != 0L) {
                // Slot 5: a true getLoadingLiveData value makes tvRetry visible; a null or unset
                // value counts as false.
                LiveData seasonEmptyLive = videoDetailViewModel != null ? videoDetailViewModel.getLoadingLiveData() : null;
                this.updateLiveDataRegistration(5, seasonEmptyLive);
                seasonEmpty = ViewDataBinding.safeUnbox(seasonEmptyLive != null ? (Boolean) seasonEmptyLive.getValue() : null);
            } else {
                seasonEmpty = false;
            }
            long collectBits = dirtyFlags & 0x48040L;
            if (collectBits != 0L) {
                // Slot 6: the collected flag sets the selected state of both collect views and
                // picks the string resource for the label.
                LiveData collectedLive = videoDetailViewModel != null ? videoDetailViewModel.isCollected() : null;
                this.updateLiveDataRegistration(6, collectedLive);
                collected = ViewDataBinding.safeUnbox(collectedLive != null ? (Boolean) collectedLive.getValue() : null);
                if (collectBits != 0L) {
                    dirtyFlags |= collected ? 4194304L : 2097152L;
                }
                collectText = this.tvCollect.getResources().getString(
                        collected ? R.string.video_collected : R.string.video_collect);
            } else {
                collected = false;
                collectText = null;
            }
            // Slot 12 is tested with its own mask 0x49000, so a channel change rebinds only
            // rvChannels.
            if ((dirtyFlags & 0x49000L) != 0L) {
                LiveData channelLive;
                if (videoDetailViewModel != null) {
                    channelDataAdapter = videoDetailViewModel.getChannelAdapter();
                    channelLive = videoDetailViewModel.getChannelLive();
                } else {
                    channelLive = null;
                    channelDataAdapter = null;
                }
                this.updateLiveDataRegistration(12, channelLive);
                if (channelLive != null) {
                    channels = (List) channelLive.getValue();
                } else {
                    channels = null;
                }
            } else {
                channels = null;
                channelDataAdapter = null;
            }
            if ((dirtyFlags & 0x48400L) != 0L) {
                // Slot 10: a true getErrorLiveData value is passed to bindVisible for btnCollect.
                LiveData errorLive = videoDetailViewModel != null ? videoDetailViewModel.getErrorLiveData() : null;
                this.updateLiveDataRegistration(10, errorLive);
                buttonVisible = ViewDataBinding.safeUnbox(
                        errorLive != null ? (Boolean) errorLive.getValue() : null);
            } else {
                buttonVisible = false;
            }
            if ((dirtyFlags & 0x4a000L) != 0L) {
                // Slot 13: the player-hint LiveData, which clicks 2 to 4 set to true, decides
                // whether the introduction include is made invisible.
                LiveData introLive = videoDetailViewModel != null ? videoDetailViewModel.getShowPlayerHintLive() : null;
                this.updateLiveDataRegistration(13, introLive);
                introHidden = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                        introLive != null ? (Boolean) introLive.getValue() : null)));
            } else {
                introHidden = false;
            }
        } else {
            // No view-model input changed, so every value takes its default; the view updates
            // below test the same masks and are skipped.
            sections = null;
            introHidden = false;
            notMovie = false;
            collected = false;
            scoreText = null;
            episodes = null;
            channels = null;
            channelDataAdapter = null;
            introText = null;
            fragmentAdapter = null;
            title = null;
            description = null;
            sectionAdapter = null;
            actorHidden = false;
            downloadModeZero = false;
            downloadPanelVisible = false;
            downloadModeOne = false;
            seasonEmpty = false;
            hasScore = false;
            useMainAdapter = false;
            noMovie = false;
            buttonVisible = false;
            hasSections = false;
            episodeCountText = null;
            collectText = null;
            panelClosed = false;
        }
        // 0x60200 is the full-refresh bit, the user view model bit and slot 9. A missing view
        // model, LiveData or user counts as not VIP, which makes notVip true.
        long userBits = dirtyFlags & 0x60200L;
        boolean notVip;
        if (userBits != 0L) {
            LiveData userLiveData = userViewModel != null ? userViewModel.getUserLive() : null;
            this.updateLiveDataRegistration(9, userLiveData);
            UserAccount userAccount = userLiveData != null ? (UserAccount) userLiveData.getValue() : null;
            notVip = !(userAccount != null ? userAccount.isVip() : false);
        } else {
            notVip = false;
        }
        VideoEpisodeDownAdapter downloadAdapter;
        // Only the branch that listMode chose earlier fetches its adapter, so the other adapter
        // stays null.
        if ((dirtyFlags & 0x800000L) != 0L && videoDetailViewModel != null) {
            downloadAdapter = (VideoEpisodeDownAdapter) videoDetailViewModel.downloadAdapterLive.getValue();
        } else {
            downloadAdapter = null;
        }
        VideoEpisodeAdapter mainAdapter = (dirtyFlags & 0x1000000L) != 0L && videoDetailViewModel != null
                ? videoDetailViewModel.getMainEpisodesAdapter() : null;
        // The sections label counts as visible only when the list is non-null and has at least one
        // entry; 0x100000 is set earlier in this method only for a non-null list.
        boolean sectionsNotEmpty = (dirtyFlags & 0x100000L) != 0L && (sections != null ? sections.size() : 0) > 0;
        long sectionsMask = dirtyFlags & 0x48010L;
        boolean sectionsVisible;
        BindingListAdapter episodeAdapter;
        if (sectionsMask != 0L) {
            // The download adapter is the default. In list mode 0 it is replaced by the main
            // adapter, and when the episodes bits are clear the adapter is null but is not
            // applied.
            episodeAdapter = downloadAdapter;
            sectionsVisible = !hasSections ? false : sectionsNotEmpty;
        } else {
            episodeAdapter = downloadAdapter;
            sectionsVisible = false;
        }
        long episodesMask = dirtyFlags & 0x48080L;
        if (episodesMask != 0L) {
            if (useMainAdapter) {
                episodeAdapter = mainAdapter;
            }
        } else {
            episodeAdapter = null;
        }
        // notVip drives both toolbarView and clNonVip through bindVisible.
        if (userBits != 0L) {
            BindingAdapters.bindVisible(this.toolbarView, notVip);
            BindingAdapters.bindVisible(this.clNonVip, notVip);
        }
        if ((dirtyFlags & 0x48000L) != 0L) {
            BindingAdapters.bindVisible(this.clDownloadPanel, downloadPanelVisible);
            // The two includes receive the view model here, before their own passes run at the end
            // of this method.
            this.actorData.setViewModel(videoDetailViewModel);
            this.detailIntroduction.setViewModel(videoDetailViewModel);
            BindingAdapters.bindVisible(this.clVipLayer, downloadModeOne);
            BindingAdapters.bindVisible(this.clSubscribe, downloadModeZero);
        }
        if ((dirtyFlags & 0x48002L) != 0L) {
            BindingAdapters.bindInvisible(this.clContent, panelClosed);
        }
        // Click listeners are attached only on a full refresh because the forwarders never change.
        // Interval 0 is passed for every view, and clContent and viewDivider get a null listener.
        if ((0x40000L & dirtyFlags) != 0L) {
            BindingAdapters.bindNavBarInsets(this.clContent, true, false, false);
            BindingAdapters.bindClickInterval(this.clContent, 0, null);
            BindingAdapters.bindClickInterval(this.ivCollect, 0, this.mCallback5);
            BindingAdapters.bindClickInterval(this.ivNavigate, 0, this.mCallback1);
            BindingAdapters.bindClickInterval(this.ivQuality, 0, this.mCallback9);
            BindingAdapters.bindClickInterval(this.ivSubPage, 0, this.mCallback7);
            BindingAdapters.bindClickInterval(this.ivMore, 0, this.mCallback14);
            BindingAdapters.bindClickInterval(this.tvEpisodeCount, 0, this.mCallback11);
            BindingAdapters.bindClickInterval(this.btnCollect, 0, this.mCallback13);
            BindingAdapters.bindClickInterval(this.viewDivider, 0, null);
            BindingAdapters.bindClickInterval(this.tvCollect, 0, this.mCallback6);
            BindingAdapters.bindClickInterval(this.tvQuality, 0, this.mCallback10);
            BindingAdapters.bindClickInterval(this.tvSubPage, 0, this.mCallback8);
            BindingAdapters.bindClickInterval(this.tvInfo, 0, this.mCallback4);
            BindingAdapters.bindClickInterval(this.tvMore, 0, this.mCallback15);
            BindingAdapters.bindClickInterval(this.tvRetry, 0, this.mCallback12);
            BindingAdapters.bindClickInterval(this.tvScore, 0, this.mCallback3);
            BindingAdapters.bindClickInterval(this.tvCancel, 0, this.mCallback16);
            BindingAdapters.bindClickInterval(this.tvName, 0, this.mCallback2);
        }
        if ((0x48004L & dirtyFlags) != 0L) {
            BindingAdapters.bindVisible(this.groupContent, notMovie);
        }
        if ((dirtyFlags & 0x48040L) != 0L) {
            BindingAdapters.bindSelected(this.ivCollect, collected);
            BindingAdapters.bindSelected(this.tvCollect, collected);
            TextViewBindingAdapter.setText(this.tvCollect, collectText);
        }
        if ((dirtyFlags & 0x48001L) != 0L) {
            BindingAdapters.bindInvisible(this.actorData.getRoot(), actorHidden);
        }
        if ((dirtyFlags & 0x4a000L) != 0L) {
            BindingAdapters.bindInvisible(this.detailIntroduction.getRoot(), introHidden);
        }
        // Both episode lists receive the same list: rvEpisodes uses the adapter chosen by
        // listMode, and rvFragmentEpisodes uses the fragment adapter.
        if (episodesMask != 0L) {
            TextViewBindingAdapter.setText(this.tvEpisodeCount, episodeCountText);
            BindingAdapters.bindRecyclerAdapter(this.rvEpisodes, episodeAdapter, episodes);
            BindingAdapters.bindRecyclerAdapter(this.rvFragmentEpisodes, fragmentAdapter, episodes);
        }
        if ((dirtyFlags & 0x48400L) != 0L) {
            BindingAdapters.bindVisible(this.btnCollect, buttonVisible);
        }
        if ((0x48008L & dirtyFlags) != 0L) {
            // The title fills both tvTitle and tvName, and the divider is made visible only when
            // there is no movie.
            BindingAdapters.bindVisible(this.viewDivider, noMovie);
            TextViewBindingAdapter.setText(this.tvInfo, introText);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvDescription, description);
            BindingAdapters.bindVisible(this.tvScore, hasScore);
            TextViewBindingAdapter.setText(this.tvScore, scoreText);
            TextViewBindingAdapter.setText(this.tvName, title);
        }
        if ((dirtyFlags & 0x49000L) != 0L) {
            BindingAdapters.bindRecyclerAdapter(this.rvChannels, channelDataAdapter, channels);
        }
        if (sectionsMask != 0L) {
            BindingAdapters.bindRecyclerAdapter(this.rvSections, sectionAdapter, sections);
            BindingAdapters.bindVisible(this.tvSections, sectionsVisible);
        }
        if ((dirtyFlags & 0x48020L) != 0L) {
            BindingAdapters.bindVisible(this.tvRetry, seasonEmpty);
        }
        // The includes are bound last, after two of them were given the view model above;
        // showAdCountDown receives no variable in this class.
        ViewDataBinding.executeBindingsOn(this.showAdCountDown);
        ViewDataBinding.executeBindingsOn(this.detailIntroduction);
        ViewDataBinding.executeBindingsOn(this.actorData);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in this binding or in any include counts; the flags are read under the same
        // lock that executeBindings and the setters use.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.showAdCountDown.hasPendingBindings()) return true;
        if (this.detailIntroduction.hasPendingBindings()) return true;
        if (this.actorData.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing leaves only the full-refresh bit. Every input mask in
            // executeBindings contains it, so one pass recomputes all views.
            this.mDirtyFlags = 262144L;
        }
        this.showAdCountDown.invalidateAll();
        this.detailIntroduction.invalidateAll();
        this.actorData.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each case sets bit 1
        // shifted left by that slot, so slot 7 sets 0x80. Field id 0 is the whole-value change
        // that LiveData reports; any other field id returns false.
        switch (localFieldId) {
            case 0: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            case 1: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            case 2: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
            case 3: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            }
            case 4: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 5: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 6: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 7: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 8: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 9: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 10: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 11: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 12: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 13: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 14: {
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            default: {
                // Unknown slots report no change.
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so their LiveData observers follow the same lifecycle
        // as this binding's observers.
        super.setLifecycleOwner(lifecycleOwner);
        this.showAdCountDown.setLifecycleOwner(lifecycleOwner);
        this.detailIntroduction.setLifecycleOwner(lifecycleOwner);
        this.actorData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // 42, 18 and 17 are the variable ids for the view model, the activity and the user view
        // model; each branch stores the object, sets its own dirty bit and requests a rebind.
        if (42 == variableId) {
            this.viewModel = (VideoDetailViewModel)object;
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            this.notifyPropertyChanged(42);
            super.requestRebind();
        } else if (18 == variableId) {
            this.activity = (PlayerActivity)object;
            synchronized (this) {
                // The activity bit is in none of the masks in executeBindings, so a new activity
                // updates no views; the click handlers read the field directly.
                this.mDirtyFlags |= 0x10000L;
            }
            this.notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            // Returns false for any other id, so the caller knows the variable is not part of this
            // layout.
            if (17 != variableId) return false;
            this.userViewModel = (UserViewModel)object;
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
            }
            this.notifyPropertyChanged(17);
            super.requestRebind();
        }
        return true;
    }

    /**
     * Used by onItemClick to start activities.
     */
    public static void safedkStartActivity(Context context, Intent intent, Bundle bundle) {
        // Logs a fixed message on every call, before the intent is checked.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        // A null intent is dropped silently instead of being passed on.
        if (intent == null) {
            return;
        }
        // ContextCompat.startActivity passes the bundle as launch options; onItemClick passes
        // null.
        ContextCompat.startActivity(context, intent, bundle);
    }
}
