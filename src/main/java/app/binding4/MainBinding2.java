/*
 * Abstract binding for a list screen with a toolbar, app bar, floating button, pull-to-refresh,
 * five RecyclerViews and an empty-state text. It stores the views it is given and exposes the
 * activity, a layout manager and two view models as bindable variables for generated subclasses to
 * read.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.cast.FilterActivity;
import app.movies.MovieFilterViewModel;
import app.settings2.UserViewModel;
import app.ad.view.ToolbarView;

public abstract class MainBinding2
        extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ToolbarView toolbarView;

    /**
     * These variables are plain public fields; assigning one directly schedules no rebind, since
     * nothing in this class observes them.
     */
    @Bindable
    public FilterActivity model;

    @Bindable
    public RecyclerView.LayoutManager layoutManager;

    @Bindable
    public MovieFilterViewModel controller;

    @Bindable
    public UserViewModel headerModel;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView mainList;

    @NonNull
    public final RecyclerView featuredList;

    @NonNull
    public final RecyclerView recentList;

    @NonNull
    public final RecyclerView popularList;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView emptyView;

    public MainBinding2(Object bindingComponent, View root, ToolbarView toolbarView, AppBarLayout appbar, FloatingActionButton fab, SwipeRefreshLayout refreshLayout, RecyclerView mainList, RecyclerView featuredList, RecyclerView recentList, RecyclerView popularList, RecyclerView historyList, TextView emptyView) {
        // Reserves five observable-field slots for the observable values a subclass registers from
        // the bound variables.
        super(bindingComponent, root, 5);
        this.toolbarView = toolbarView;
        this.appBar = appbar;
        this.fab = fab;
        this.refreshLayout = refreshLayout;
        this.mainList = mainList;
        this.featuredList = featuredList;
        this.recentList = recentList;
        this.popularList = popularList;
        this.historyList = historyList;
        this.emptyView = emptyView;
    }
}
