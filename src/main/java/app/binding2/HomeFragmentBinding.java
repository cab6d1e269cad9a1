/*
 * Abstract data binding for the home screen layout. It keeps final references to the ad view, app
 * bar, banner, root layout, swipe refresh layout and three recycler lists, plus three bindable
 * variables (view model, state holder, presenter) that the concrete subclass assigns in
 * setVariable and reads when it binds. The subclass finds the views and passes them into the
 * constructor, so these fields are set once and never change.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import app.home.HomeViewModel;
import app.remote.HomeFragment;
import app.settings2.UserViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Banner banner;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView movieList;
    @NonNull
    public final RecyclerView tagList;
    @NonNull
    public final RecyclerView productList;

    @Bindable
    public HomeViewModel mViewModel;
    @Bindable
    public UserViewModel mStateHolder;
    @Bindable
    public HomeFragment mPresenter;

    public HomeFragmentBinding(Object _bindingComponent, View _root, AdView adView
        , AppBarLayout appBarLayout
        , Banner banner
        , ConstraintLayout rootLayout
        , SwipeRefreshLayout refreshLayout
        , RecyclerView movieList
        , RecyclerView tagList
        , RecyclerView productList
    ) {
        // The 1 is the number of local observable fields the base class tracks. The subclass uses
        // slot 0 for its LiveData registration, so using more slots needs this count raised too.
        super(_bindingComponent, _root, 1);
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.movieList = movieList;
        this.tagList = tagList;
        this.productList = productList;
    }
}
