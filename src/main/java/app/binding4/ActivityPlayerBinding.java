/*
 * Holds, for a generated subclass, every view reference of the player screen and three bindable
 * variables. The subclass maps the inflated layout and passes each view, and each included
 * section's own binding, to the constructor. The constructor stores each one once in a final
 * field, and nothing here reads or writes the views. The variables are plain public fields, so
 * assigning one runs no code and schedules no rebind. A change reaches the views only through the
 * path the subclass uses to mark itself dirty and run executeBindings.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.ad.view.ToolbarView;
import app.cast.PlayerActivity;
import app.cast.TvVideoPlayer;
import app.movies.VideoDetailViewModel;
import app.settings2.UserViewModel;

/**
 * Base of the player screen (activity_player): the player, toolbar, panels, episode, channel and
 * section lists, the action icons and texts, the three included sections (ad count down,
 * introduction, actors), and the view model, activity and user view model as variables. The 15
 * passed to super are the observed LiveData slots.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
    /**
     * Each final field is set once in the constructor and never reassigned, so holders may keep
     * these references for the binding's whole life.
     */
    @NonNull
    public final ToolbarView toolbarView;
    @NonNull
    public final ConstraintLayout clDownloadPanel;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final Group groupContent;
    @NonNull
    public final ImageView ivCollect;
    @NonNull
    public final ImageView ivNavigate;
    @NonNull
    public final ImageView ivQuality;
    @NonNull
    public final ImageView ivSubPage;
    @NonNull
    public final ImageView ivMore;
    /**
     * The three included sections are held as their own binding objects, not as views, so their
     * widgets are reached through the nested binding's fields.
     */
    @NonNull
    public final MovieDetailBinding actorData;
    @NonNull
    public final ReviewBinding detailIntroduction;
    @NonNull
    public final FooterBinding showAdCountDown;
    @NonNull
    public final TvVideoPlayer player;
    @NonNull
    public final ConstraintLayout clNonVip;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RecyclerView rvEpisodes;
    @NonNull
    public final RecyclerView rvChannels;
    @NonNull
    public final RecyclerView rvSections;
    @NonNull
    public final RecyclerView rvFragmentEpisodes;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView tvQuality;
    @NonNull
    public final TextView tvSubPage;
    @NonNull
    public final TextView tvSections;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvRetry;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View vLine;
    /**
     * These start null and nothing in this base assigns them, so any code that reads viewModel,
     * activity or userViewModel must allow for null.
     */
    @Bindable
    @Nullable
    public VideoDetailViewModel viewModel;
    @Bindable
    @Nullable
    public PlayerActivity activity;
    @Bindable
    @Nullable
    public UserViewModel userViewModel;

    /**
     * Parameters arrive in field order, so a subclass must pass views in exactly this sequence.
     * There are three ConstraintLayouts, five ImageViews, four RecyclerViews and twelve TextViews,
     * so swapping two of the same type would still compile but bind the wrong view.
     */
    public ActivityPlayerBinding(Object bindingComponent, View root, ToolbarView toolbarView,
            ConstraintLayout clDownloadPanel, ConstraintLayout clContent, Group groupContent,
            ImageView ivCollect, ImageView ivNavigate, ImageView ivQuality, ImageView ivSubPage,
            ImageView ivMore, MovieDetailBinding actorData, ReviewBinding detailIntroduction,
            FooterBinding showAdCountDown, TvVideoPlayer player, ConstraintLayout clNonVip,
            NestedScrollView nestedScrollView, RecyclerView rvEpisodes, RecyclerView rvChannels,
            RecyclerView rvSections, RecyclerView rvFragmentEpisodes, TabLayout tabLayout,
            TextView tvCollect, TextView tvQuality, TextView tvSubPage, TextView tvSections,
            TextView tvInfo, TextView tvTitle, TextView tvDescription, TextView tvMore,
            TextView tvRetry, TextView tvScore, TextView tvCancel, TextView tvName, View vLine) {
        // The count sizes the base's table of observed fields, so a subclass may register local
        // field ids 0 to 14 only; a higher id would fall outside it.
        super(bindingComponent, root, 15);
        this.toolbarView = toolbarView;
        this.clDownloadPanel = clDownloadPanel;
        this.clContent = clContent;
        this.groupContent = groupContent;
        this.ivCollect = ivCollect;
        this.ivNavigate = ivNavigate;
        this.ivQuality = ivQuality;
        this.ivSubPage = ivSubPage;
        this.ivMore = ivMore;
        this.actorData = actorData;
        this.detailIntroduction = detailIntroduction;
        this.showAdCountDown = showAdCountDown;
        this.player = player;
        this.clNonVip = clNonVip;
        this.nestedScrollView = nestedScrollView;
        this.rvEpisodes = rvEpisodes;
        this.rvChannels = rvChannels;
        this.rvSections = rvSections;
        this.rvFragmentEpisodes = rvFragmentEpisodes;
        this.tabLayout = tabLayout;
        this.tvCollect = tvCollect;
        this.tvQuality = tvQuality;
        this.tvSubPage = tvSubPage;
        this.tvSections = tvSections;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvMore = tvMore;
        this.tvRetry = tvRetry;
        this.tvScore = tvScore;
        this.tvCancel = tvCancel;
        this.tvName = tvName;
        this.vLine = vLine;
    }
}
