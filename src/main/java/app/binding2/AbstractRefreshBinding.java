/*
 * Base binding for a refreshable page layout with an ad banner, container, image,
 * SmartRefreshLayout and title, plus bindable SeeAllActivity and UserViewModel variables for a
 * subclass to set and bind.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings2.UserViewModel;
import app.ui.SeeAllActivity;

public abstract class AbstractRefreshBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.gms.ads.AdView adView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.ImageView image;
    /**
     * A SmartRefreshLayout, unlike the SwipeRefreshLayout used by AbstractListBinding.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @Bindable
    public SeeAllActivity model;
    @Bindable
    public UserViewModel presenter;

    public AbstractRefreshBinding(Object bindingComponent, View root
        , com.google.android.gms.ads.AdView adView
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ImageView image
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.TextView titleText
        ) {
        // The last argument is the number of observed-field slots, here four, so a subclass can
        // register LiveData under local ids 0 to 3.
        super(bindingComponent, root, 4);
        this.adView = adView;
        this.container = container;
        this.image = image;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

}
