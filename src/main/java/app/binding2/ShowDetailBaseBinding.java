/*
 * Abstract base for the scheme list screen. It holds four bindable variables (a fragment, an
 * adapter and two view models) and the ad, action button, list and empty views; HomeListBinding
 * fills and binds them.
 */
package app.binding2;

import app.listeners.VipSchemeAdapter;
import app.home.SchemeViewModel;
import app.remote.VipFragment;
import app.settings2.UserViewModel;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class ShowDetailBaseBinding extends ViewDataBinding {

    @Bindable
    public VipFragment showData;

    @Bindable
    public VipSchemeAdapter detailData;

    @Bindable
    public SchemeViewModel showViewModel;

    @Bindable
    public UserViewModel listViewModel;
    @NonNull
    public final AdView adView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;

    public ShowDetailBaseBinding(Object _bindingComponent, View _root
        , AdView adView
        , Button actionButton
        , RecyclerView recyclerView
        , View emptyView
        ) {
        // Five observable slots match the LiveData slots 0 to 4 that HomeListBinding registers and
        // switches on in onFieldChange.
        super(_bindingComponent, _root, 5);
        this.adView = adView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
