/*
 * Abstract binding for a list screen. It keeps the ad view, root layout, SmartRefreshLayout and
 * RecyclerView found by the subclass, plus bindable ShortVideoViewModel, UserViewModel and
 * TrailerFragment variables that the subclass fills and reads. The view fields are final and set
 * once in the constructor.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.home.ShortVideoViewModel;
import app.remote.TrailerFragment;
import app.settings2.UserViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView listView;

    @Bindable
    public ShortVideoViewModel mViewModel;
    @Bindable
    public UserViewModel mStateHolder;
    @Bindable
    public TrailerFragment mPresenter;

    public ListFragmentBinding(Object _bindingComponent, View _root, AdView adView
        , ConstraintLayout rootLayout
        , SmartRefreshLayout refreshLayout
        , RecyclerView listView
    ) {
        // Three local observable field slots are reserved for the values the subclass observes.
        super(_bindingComponent, _root, 3);
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }
}
