/*
 * Binds a scheme list screen made of a swipe-to-refresh container, an action button, a recycler
 * view and an ad view. Four bindable variables arrive through setVariable and five LiveData values
 * through onFieldChange; each sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads only the sources whose bits fall in a mask and updates only the
 * matching views. Two listener objects route button clicks to onItemClick, which commits the
 * selected scheme, and swipe gestures to onRefreshRequested, which relaunches the scheme request.
 * Each LiveData is re-registered in executeBindings under the slot number that onFieldChange
 * switches on.
 */
package app.binding2;

import adv.DiscountProduct;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.R;
import com.google.android.gms.ads.AdView;

import app.listeners.VipSchemeAdapter;
import app.binding3.BindingAdapters;
import app.home.RefreshSchemesCoroutine;
import app.home.SchemeRequestInit;
import app.home.SchemeViewModel;
import app.listeners2.ClickForwarder;
import app.listeners2.RefreshForwarder;
import app.remote.ShowMessageAction;
import app.remote.VipFragment;
import app.settings2.PurchaseManager;
import app.settings2.UserViewModel;
import request.RequestKt;

import java.util.List;

public final class HomeListBinding extends ShowDetailBaseBinding implements RefreshForwarder.RefreshCallback,
        ClickForwarder.ItemClickCallback {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imageView2, 5);
        viewIdMap.put(R.id.view, 6);
        viewIdMap.put(R.id.imageView20, 7);
        viewIdMap.put(R.id.textView3, 8);
        viewIdMap.put(R.id.textView10, 9);
    }

    /**
     * Bit layout: 0x1 buttonText, 0x2 loading, 0x4 selectedScheme, 0x8 schemes, 0x10 vipLive, 0x20
     * showViewModel, 0x40 showData, 0x80 listViewModel, 0x100 detailData and 0x200 full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @Nullable
    public final RefreshForwarder swipeListener;

    @Nullable
    public final ClickForwarder filterListener;

    public HomeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten view slots are mapped: slots 0 to 4 by binding tag and slots 5 to 9 by id through
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }
    private HomeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AdView) bindings[4]
            , (Button) bindings[3]
            , (RecyclerView) bindings[2]
            , (View) bindings[6]
            );
        this.adView.setTag(null);
        this.actionButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        this.swipeListener = new RefreshForwarder(this, 1);
        this.filterListener = new ClickForwarder(this, 2);
        // invalidateAll sets only 0x200. Every mask in executeBindings includes that bit, so the
        // first pass reads all sources and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // The fragment and the selected scheme are read at click time, not taken from the last
        // binding pass, so the click uses the current selection. With no fragment or no selection
        // the click does nothing.
        VipFragment showData = this.showData;
        if (showData != null) {
            DiscountProduct value = ((SchemeViewModel) showData.getViewModel()).selectedScheme.getValue();
            if (value != null) {
                PurchaseManager.INSTANCE.commitProduct(value, false, new ShowMessageAction(showData));
            }
        }
    }

    @Override
    public final void onRefreshRequested() {
        // The field is copied into a local so that the null check and the launch use the same view
        // model. With no view model a swipe starts no request.
        SchemeViewModel showViewModel = this.showViewModel;
        if (showViewModel != null) {
            RequestKt.launchRequestInViewModel(showViewModel, new RefreshSchemesCoroutine(), new SchemeRequestInit(showViewModel));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock. A change that lands during this pass
        // sets new bits and requests another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SchemeViewModel showViewModel = this.showViewModel;
        UserViewModel listViewModel = this.listViewModel;
        VipSchemeAdapter detailData = this.detailData;
        String showViewModelButtonTextGetValue;
        boolean showViewModelLoading;
        boolean showViewModelHasSelectedScheme;
        List showViewModelSchemes;
        // 0x32f is the union of the four masks below. The block is skipped when the view model,
        // detailData, a full invalidation and its four LiveData values are all unchanged.
        if ((dirtyFlags & 0x32fL) != 0L) {
            // 0x221 combines the full pass (0x200), a new showViewModel (0x20) and a buttonText
            // change (0x1). For example, setting only detailData (0x100) skips this read.
            if ((dirtyFlags & 0x221L) != 0L) {
                LiveData<String> showViewModelButtonText;
                if (showViewModel != null) {
                    // read showViewModel.buttonText
                    showViewModelButtonText = showViewModel.buttonText;
                } else {
                    showViewModelButtonText = null;
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when that is null. Later buttonText changes then reach onFieldChange with
                // localFieldId 0.
                updateLiveDataRegistration(0, showViewModelButtonText);
                if (showViewModelButtonText != null) {
                    showViewModelButtonTextGetValue = showViewModelButtonText.getValue();
                } else {
                    showViewModelButtonTextGetValue = null;
                }
            } else {
                showViewModelButtonTextGetValue = null;
            }
            if ((dirtyFlags & 0x222L) != 0L) {
                LiveData showViewModelLoading1;
                if (showViewModel != null) {
                    // read showViewModel.loading
                    showViewModelLoading1 = showViewModel.loading;
                } else {
                    showViewModelLoading1 = null;
                }
                updateLiveDataRegistration(1, showViewModelLoading1);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // loading value binds false to the refresh state.
                showViewModelLoading = ViewDataBinding.safeUnbox(showViewModelLoading1 != null
                        ? (Boolean) showViewModelLoading1.getValue() : null);
            } else {
                showViewModelLoading = false;
            }
            if ((dirtyFlags & 0x224L) != 0L) {
                LiveData showViewModelSelectedScheme;
                if (showViewModel != null) {
                    // read showViewModel.selectedScheme
                    showViewModelSelectedScheme = showViewModel.selectedScheme;
                } else {
                    showViewModelSelectedScheme = null;
                }
                // Only whether a scheme is selected is needed here to set the button's visibility
                // flag; the DiscountProduct itself is read again when the button is clicked.
                updateLiveDataRegistration(2, showViewModelSelectedScheme);
                // read (showViewModel.selectedScheme.getValue()) != (null)
                if ((showViewModelSelectedScheme != null
                        ? (DiscountProduct) showViewModelSelectedScheme.getValue() : null) != null) {
                    showViewModelHasSelectedScheme = true;
                } else {
                    showViewModelHasSelectedScheme = false;
                }
            } else {
                showViewModelHasSelectedScheme = false;
            }
            // 0x328 also includes detailData (0x100), so a new adapter makes this block re-read
            // the list and both reach bindRecyclerAdapter together.
            if ((dirtyFlags & 0x328L) != 0L) {
                LiveData showViewModelSchemes1;
                if (showViewModel != null) {
                    // read showViewModel.schemes
                    showViewModelSchemes1 = showViewModel.schemes;
                } else {
                    showViewModelSchemes1 = null;
                }
                updateLiveDataRegistration(3, showViewModelSchemes1);
                if (showViewModelSchemes1 != null) {
                    showViewModelSchemes = (List) showViewModelSchemes1.getValue();
                } else {
                    showViewModelSchemes = null;
                }
            } else {
                showViewModelSchemes = null;
            }
        } else {
            showViewModelSchemes = null;
            showViewModelButtonTextGetValue = null;
            showViewModelLoading = false;
            showViewModelHasSelectedScheme = false;
        }
        // 0x290 is the full pass, a new listViewModel or a vipLive change; the ad binding depends
        // on nothing else.
        long vipFlags = dirtyFlags & 0x290L;
        boolean vipLiveSafeUnbox;
        if (vipFlags != 0L) {
            LiveData vipLive;
            if (listViewModel != null) {
                // read listViewModel.vipLive
                vipLive = listViewModel.getVipLive();
            } else {
                vipLive = null;
            }
            updateLiveDataRegistration(4, vipLive);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(listViewModel.vipLive.getValue())
            vipLiveSafeUnbox = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(vipLive != null
                    ? (Boolean) vipLive.getValue() : null)));
        } else {
            vipLiveSafeUnbox = false;
        }
        long schemeFlags = dirtyFlags & 0x328L;
        if (vipFlags != 0L) {
            // Each view is touched only when its own bits changed. Groups that were skipped above
            // were set to null or false, but those values are never applied.
            BindingAdapters.bindVisible(this.adView, vipLiveSafeUnbox);
        }
        if ((dirtyFlags & 0x224L) != 0L) {
            BindingAdapters.bindVisible(this.actionButton, showViewModelHasSelectedScheme);
        }
        if ((dirtyFlags & 0x221L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, showViewModelButtonTextGetValue);
        }
        // The listeners depend on no variable, so they are bound once on the full pass.
        if ((dirtyFlags & 0x200L) != 0L) {
            BindingAdapters.bindClickInterval(this.actionButton, 0, this.filterListener);
            BindingAdapters.bindRefreshListener(this.swipeRefresh, this.swipeListener);
        }
        if ((dirtyFlags & 0x222L) != 0L) {
            BindingAdapters.bindRefreshing(this.swipeRefresh, showViewModelLoading);
        }
        // schemeFlags uses the same 0x328 mask as the read above, so the adapter and the list are
        // always applied as a pair.
        if (schemeFlags != 0L) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, detailData, showViewModelSchemes);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flags are assigned, not ORed. Because 0x200 is part of every mask, this one bit
            // forces every group to be recomputed and the listeners to be attached.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 buttonText, 1 loading, 2
        // selectedScheme, 3 schemes and 4 vipLive. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowViewModelButtonText((LiveData) object, fieldId);
            case 1 :
                return onChangeShowViewModelLoading((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeShowViewModelSelectedScheme((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeShowViewModelSchemes((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeListViewModelVipLive((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowViewModelButtonText(LiveData ShowViewModelButtonText, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the group dirty. Returning true tells
        // the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowViewModelLoading(MutableLiveData ShowViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowViewModelSelectedScheme(MutableLiveData ShowViewModelSelectedScheme, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowViewModelSchemes(MutableLiveData ShowViewModelSchemes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListViewModelVipLive(MutableLiveData ListViewModelVipLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted variable stores its field, sets its bit, notifies observers of that id and
        // requests a rebind. An unknown id returns false and changes nothing.
        if (42 == variableId) {
            this.showViewModel = (SchemeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (18 == variableId) {
            // The bit set here (0x40) is tested by no mask in executeBindings, because the
            // fragment is read only when the button is clicked.
            this.showData = (VipFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId) {
            this.listViewModel = (UserViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        else if (3 == variableId) {
            this.detailData = (VipSchemeAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
