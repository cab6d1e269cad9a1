/*
 * Holds, for a generated subclass, the topic screen's views and its two bindable variables; the
 * constructor stores each reference once and the subclass does all binding. viewModel is typed
 * UserViewModel and activity is typed SubjectActivity. Both are public fields that start null, so
 * assigning them directly runs no setter and triggers no rebind.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.ad.view.ToolbarView;
import app.cast.SubjectActivity;
import app.main.NoDataView;
import app.settings2.UserViewModel;

/**
 * Base of the topic screen (activity_subject): toolbar, collapsing header with cover, title and
 * description, the refreshable topic list, and the activity and user view model as variables.
 * The 1 passed to super is the observed toolbarHidden LiveData.
 */
public abstract class DetailActivityBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarView toolbarView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final ImageView imgCover;
    @NonNull
    public final NoDataView noDataView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * swipeRefreshLayout is kept for pull-to-refresh, but this base attaches no listener to it and
     * leaves that to its users.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvBarTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewMask;
    @Bindable
    @Nullable
    public SubjectActivity activity;
    @Bindable
    @Nullable
    public UserViewModel viewModel;

    /**
     * Views come in field order. tvBarTitle, tvDescription and tvTitle are all TextViews, and
     * backButton, searchButton and imgCover are all ImageViews, so a subclass that swaps two of
     * them still compiles but binds the wrong view.
     */
    public DetailActivityBindingBase(Object bindingComponent, View root, ToolbarView toolbarView,
            AppBarLayout appBarLayout, ConstraintLayout headerLayout, ImageView backButton,
            ImageView searchButton, ImageView imgCover, NoDataView noDataView,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView tvBarTitle,
            TextView tvDescription, TextView tvTitle, View viewMask) {
        // With one slot, the subclass may register only local field id 0, and that single slot
        // serves every value this screen observes.
        super(bindingComponent, root, 1);
        this.toolbarView = toolbarView;
        this.appBarLayout = appBarLayout;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.imgCover = imgCover;
        this.noDataView = noDataView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvBarTitle = tvBarTitle;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewMask = viewMask;
    }
}
