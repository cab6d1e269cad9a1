/*
 * Holds the six views of a tabbed, pull-to-refresh list screen as final fields: a frame container,
 * a RecyclerView, a SwipeRefreshLayout, a TabLayout and two TextViews. Subclasses and binding
 * expressions reach them directly. The constructor only assigns these views and evaluates nothing.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listeners.CategoryAdapter;
import app.movies.ChannelListViewModel;
import app.settings2.UserViewModel;
import ui.home.MovieCategoryFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Abstract base for a tabbed list with pull-to-refresh. Five bindable variables are left for a
 * subclass to set and bind.
 */
public abstract class TabListBinding extends ViewDataBinding {
    @Bindable
    public MovieCategoryFragment handler;
    @Bindable
    public UserViewModel account;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public ChannelListViewModel viewModel;
    @Bindable
    public CategoryAdapter tabHandler;
    @Bindable
    public RecyclerView.LayoutManager layoutManager;

    public TabListBinding(Object _bindingComponent, View _root, FrameLayout container, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TabLayout tabLayout, TextView titleView, TextView subtitleView) {
        // The 3 reserves three observable field slots in ViewDataBinding for a subclass to
        // register LiveData or observables into.
        super(_bindingComponent, _root, 3);
        // The parameter order differs from the field declaration order, so each view is matched by
        // name here.
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
