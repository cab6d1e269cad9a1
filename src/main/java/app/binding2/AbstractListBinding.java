/*
 * Base binding for a search screen layout: it exposes the ad banner, search field, image, result
 * list, pull-to-refresh container and title as final views. It also holds three bindable variables
 * that SearchBarBinding sets through setVariable and reads when it binds.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.SearchViewModel;
import app.settings2.UserViewModel;
import app.ui.SearchActivity;

public abstract class AbstractListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.gms.ads.AdView adView;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * In SearchBarBinding the presenter supplies the VIP state that decides whether adView is
     * shown.
     */
    @Bindable
    public UserViewModel presenter;
    @Bindable
    public SearchActivity model;
    @Bindable
    public SearchViewModel viewModel;

    public AbstractListBinding(Object bindingComponent, View root
        , com.google.android.gms.ads.AdView adView
        , android.widget.EditText searchInput
        , android.widget.ImageView cover
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleText
        ) {
        // The last argument sizes the table of observed fields; SearchBarBinding registers
        // LiveData under local ids 0, 1 and 2, matching this count of 3.
        super(bindingComponent, root, 3);
        this.adView = adView;
        this.searchInput = searchInput;
        this.cover = cover;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

}
