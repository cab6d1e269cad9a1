/*
 * Binds the home screen views to a HomeViewModel, a UserViewModel and a HomeFragment through dirty
 * flags. Setters and LiveData callbacks OR bits into mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. Each of the four header views gets a ClickForwarder with its own
 * source id, and onItemClick routes every one of them to the presenter. The VIP LiveData from the
 * state holder is observed through local field slot 0, so its changes come back in through
 * onFieldChange.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import app.adapter.ListData;
import app.binding3.BindingAdapters;
import app.home.HomeViewModel;
import app.listeners2.ClickForwarder;
import app.remote.HomeFragment;
import app.settings2.UserViewModel;

public final class HomeFragmentBindingImpl extends HomeFragmentBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Maps layout ids of views that have no binding expression to their slots (10 to 16) in the
     * bindings array; slots 0 to 9 hold the views reached through the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView movieHeader;
    @NonNull
    public final TextView tagHeader;
    @NonNull
    public final TextView productHeader;
    // listeners
    @Nullable
    public final ClickForwarder productHeaderClick;
    @Nullable
    public final ClickForwarder movieHeaderClick;
    @Nullable
    public final ClickForwarder tagHeaderClick;
    @Nullable
    public final ClickForwarder headerImageClick;

    static {
        sViewsWithIds.put(R.id.imgLogo, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.appBarLayout, 12);
        sViewsWithIds.put(R.id.banner, 13);
        sViewsWithIds.put(R.id.tvTag1, 14);
        sViewsWithIds.put(R.id.tvTag2, 15);
        sViewsWithIds.put(R.id.tvTag3, 16);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the bindings array size and must cover the highest slot used, 16, so any new slot
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                ((AdView) bindings[9]),
                ((AppBarLayout) bindings[12]),
                ((Banner) bindings[13]),
                ((ConstraintLayout) bindings[1]),
                ((SwipeRefreshLayout) bindings[11]),
                ((RecyclerView) bindings[4]),
                ((RecyclerView) bindings[6]),
                ((RecyclerView) bindings[8])
        );
        ImageView imgLogo = (ImageView) bindings[10];
        TextView tvTag1 = (TextView) bindings[14];
        TextView tvTag2 = (TextView) bindings[15];
        TextView tvTag3 = (TextView) bindings[16];
        // Each resolved view has its binding tag cleared, while setRootTag marks the root so the
        // binding can be found from it.
        this.adView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.headerImage = (ImageView) bindings[2];
        headerImage.setTag(null);
        this.movieHeader = (TextView) bindings[3];
        movieHeader.setTag(null);
        this.tagHeader = (TextView) bindings[5];
        tagHeader.setTag(null);
        this.productHeader = (TextView) bindings[7];
        productHeader.setTag(null);
        this.movieList.setTag(null);
        this.rootLayout.setTag(null);
        this.tagList.setTag(null);
        this.productList.setTag(null);
        setRootTag(root);
        // listeners
        productHeaderClick = new ClickForwarder(this, 4);
        movieHeaderClick = new ClickForwarder(this, 2);
        tagHeaderClick = new ClickForwarder(this, 3);
        headerImageClick = new ClickForwarder(this, 1);
        // The field initializer has already set mDirtyFlags to all ones; this replaces it with the
        // single full-refresh bit, and every mask in executeBindings includes that bit, so the
        // first pass runs every block.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by 0x20, which the
                // masks 0x22, 0x31 and 0x20 all contain.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, and again after any
            // setter or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 42 is the view model; bit 0x2 makes the next pass reread the three list adapters.
        if (42 == variableId) {
            this.mViewModel = (HomeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (28 == variableId) {
            // the layout manager is accepted but not bound
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) variable;
        }
        else if (18 == variableId) {
            // Bit 0x8 is in no executeBindings mask. The presenter is read only when a header is
            // clicked, so this rebind changes no view.
            this.mPresenter = (HomeFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId) {
            // Bit 0x10 makes the next pass fetch vipLive again from the new state holder and move
            // the observer onto it.
            this.mStateHolder = (UserViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        else {
            // Unknown ids return false, so the caller learns that the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, which is the vipLive registration made in
        // executeBindings; every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVipLive((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVipLive(MutableLiveData<?> vipLive, int fieldId) {
        // Field id 0 means the LiveData value itself changed. Setting bit 0x1 and returning true
        // lets the base class schedule a rebind, which reruns the ad visibility block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = mViewModel;
        UserViewModel stateHolder = mStateHolder;

        LiveData<Boolean> vipLive = null;
        boolean vipLiveGetValueVipLive = false;
        ListData viewModelMovieAdapter = null;
        ListData viewModelTvAdapter = null;
        ListData viewModelProductAdapter = null;

        // The 0x22 mask matches the view model bit or the full-refresh bit. With a null view model
        // the three adapters stay null, and null is passed to each list.
        if ((dirtyFlags & 0x22L) != 0 && viewModel != null) {
            // read viewModel.movieAdapter
            viewModelMovieAdapter = viewModel.movieAdapter;
            // read viewModel.tvAdapter
            viewModelTvAdapter = viewModel.tvAdapter;
            // read viewModel.productAdapter
            viewModelProductAdapter = viewModel.productAdapter;
        }
        if ((dirtyFlags & 0x31L) != 0) {


                if (stateHolder != null) {
                    // read stateHolder.vipLive
                    vipLive = stateHolder.getVipLive();
                }
                // This registers vipLive in slot 0 and replaces any earlier LiveData there; a null
                // vipLive clears the slot so no observer remains.
                updateLiveDataRegistration(0, vipLive);

                // read !stateHolder.vipLive.getValue(): the ad shows only for non-VIP users
                vipLiveGetValueVipLive = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                        vipLive != null ? vipLive.getValue() : null)));
        }

        if ((dirtyFlags & 0x31L) != 0) {

            // A null state holder or a null LiveData value unboxes to false, so the negation
            // passes true. A value of true passes false, and a value of false passes true.
            BindingAdapters.bindVisible(this.adView, vipLiveGetValueVipLive);
        }
        // Only a full refresh sets 0x20, so the insets and the four click handlers are installed
        // once rather than on every data change; the 0 is the click interval handed to the
        // adapter.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdapters.bindStatusBarInsets(this.rootLayout, true, false, true);
            BindingAdapters.bindClickInterval(this.headerImage, 0, headerImageClick);
            BindingAdapters.bindClickInterval(this.movieHeader, 0, movieHeaderClick);
            BindingAdapters.bindClickInterval(this.tagHeader, 0, tagHeaderClick);
            BindingAdapters.bindClickInterval(this.productHeader, 0, productHeaderClick);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            BindingAdapters.bindRecyclerAdapter(this.movieList, viewModelMovieAdapter, null);
            BindingAdapters.bindRecyclerAdapter(this.tagList, viewModelTvAdapter, null);
            BindingAdapters.bindRecyclerAdapter(this.productList, viewModelProductAdapter, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View view) {
        // All four sources run the same action. A click before a presenter is set, or after it is
        // set to null, does nothing.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                HomeFragment presenter = mPresenter;
                if (presenter != null) {
                    presenter.openPlayer();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stateHolder.vipLive
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): presenter
        flag 4 (0x10L): stateHolder
        flag 5 (0x20L): null
    flag mapping end*/
}
