/*
 * Holds the movie screen's views, passed in by a concrete binding after it looks them up, plus
 * four bindable variables the subclass reads when it binds. Each view field is final and set once
 * in the constructor, in parameter order. The variables are public and not final, so code holding
 * the binding can assign them directly, bypassing any notification a subclass setter would send.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.shehuan.niv.RadiusImageView;

import adapter.ItemAdapter;
import adapter.ItemCallbacks;
import app.settings2.UserViewModel;
import app.ui.MovieActivity;

/**
 * Base of the A-side movie screen (activity_more): banner ad, back button, cover, rating, the
 * refreshable scroll content with cast list and texts, and the adapters, activity and user view
 * model as variables. The 5 passed to super are the observed slots: vipLive, loading, cast, movie
 * and actors.
 */
public abstract class DetailBindingBase extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RadiusImageView cover;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView viewPager;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView titleText;
    /**
     * viewPageLayout and viewPagerLayout are separate TextViews; the constructor keeps them in
     * that order.
     */
    @NonNull
    public final TextView viewPageLayout;
    @NonNull
    public final TextView viewPagerLayout;
    @NonNull
    public final TextView genresText;
    @NonNull
    public final TextView dateText;
    @Bindable
    @Nullable
    public ItemAdapter adapter;
    @Bindable
    @Nullable
    public ItemCallbacks callbacks;
    @Bindable
    @Nullable
    public MovieActivity activity;
    @Bindable
    @Nullable
    public UserViewModel viewModel;

    /**
     * The thirteen view arguments map one to one, in order, onto the final fields. Several share a
     * type, TextView above all, so a caller that passes them in the wrong order swaps views with
     * no compile error.
     */
    public DetailBindingBase(Object bindingComponent, View root, AdView adView, ImageView backButton,
            RadiusImageView cover, RatingBar ratingBar, SwipeRefreshLayout refreshLayout,
            RecyclerView viewPager, NestedScrollView scrollView, TextView descriptionText,
            TextView titleText, TextView viewPageLayout, TextView viewPagerLayout,
            TextView genresText, TextView dateText) {
        // 5 sizes the observer slot array, so any index a subclass gives
        // updateLiveDataRegistration must stay below 5.
        super(bindingComponent, root, 5);
        this.adView = adView;
        this.backButton = backButton;
        this.cover = cover;
        this.ratingBar = ratingBar;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.viewPageLayout = viewPageLayout;
        this.viewPagerLayout = viewPagerLayout;
        this.genresText = genresText;
        this.dateText = dateText;
    }
}
