/*
 * Binds a pull-to-refresh list screen to a SeeAllActivity model and a UserViewModel presenter.
 * setVariable stores either one and sets its dirty bit. executeBindings then re-registers
 * observers on the model's isLoading, itemsLiveData and isEmpty LiveData and on the presenter's
 * VIP LiveData. It writes the loading, empty, list and ad-visibility state to the refresh layout,
 * recycler view and banner. Observer callbacks arrive in onFieldChange, which sets only the
 * changed LiveData's bit, so the next pass updates just the views that depend on it.
 */
package app.binding2;

import android.app.Activity;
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

import com.app.R;
import com.google.android.gms.ads.AdView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.SeeAllActivity;
import app.settings2.UserViewModel;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.adapters.PagingAdapter;

import java.util.List;

public final class RefreshListBinding extends AbstractRefreshBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Maps R.id.tvTitle to slot 6, so mapBindings finds the title by id; the other slots are found
     * by binding tags.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    // bits 0x1-0x8: observed LiveData fields, 0x10: model, 0x20: presenter, 0x40: initial bind
    public long mDirtyFlags = -1L;
    /**
     * Built once in the constructor with this binding as callback and id 1; the initial pass
     * attaches it to the back image.
     */
    @Nullable
    public final ClickForwarder backClickListener;

    static {
        VIEW_IDS.put(R.id.tvTitle, 6);
    }

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public RefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root contentLayout, 1 the container, 2 the back image, 3 the
        // refresh layout, 4 the recycler, 5 the banner ad and 6 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private RefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (AdView) bindings[5], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (SmartRefreshLayout) bindings[3], (TextView) bindings[6]);
        this.adView.setTag(null);
        this.container.setTag(null);
        this.image.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The listener must exist before invalidateAll, because the initial pass binds it to the
        // image.
        this.backClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Finishes the bound activity. Position and view are ignored, and nothing happens while no
        // model is set.
        Activity it = this.model;
        if (it != null) {
            it.finish();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so LiveData changes arriving mid-bind set new
            // bits for another pass.
            this.mDirtyFlags = 0L;
        }

        SeeAllActivity model = this.model;
        boolean isLoading = false;
        boolean isEmpty = false;
        PagingAdapter adapter = null;
        UserViewModel presenter = this.presenter;
        List itemsLiveData = null;

        // 87 = 0x57 covers the three model LiveData bits plus model 0x10 and initial 0x40, so a
        // change only to the presenter (0x20) or the VIP flag (0x8) skips this block.
        if ((dirtyFlags & 87L) != 0L) {
            // 81 = 0x51 combines isLoading 0x1, model and initial. For example, flags 0x4 (isEmpty
            // changed) gives 0x4 & 0x51 = 0, so isLoading is not re-read.
            if ((dirtyFlags & 81L) != 0L) {
                LiveData isLoadingLiveData = null;
                if (model != null) {
                    isLoadingLiveData = model.isLoading;
                }

                // Re-registers slot 0 on the current LiveData, or on nothing when it is null, so
                // replacing the model moves the observer; later changes arrive as onFieldChange
                // with localFieldId 0.
                this.updateLiveDataRegistration(0, isLoadingLiveData);
                Boolean isLoadingValue = isLoadingLiveData != null ? (Boolean) isLoadingLiveData.getValue() : null;

                // safeUnbox turns a null value into false, which is also the result when no model
                // is set.
                isLoading = ViewDataBinding.safeUnbox(isLoadingValue);
            }

            // 82 = 0x52; the adapter is read only here and used only under the same mask, so a
            // stale null adapter is never bound.
            if ((dirtyFlags & 82L) != 0L) {
                LiveData itemsLiveData1 = null;
                if (model != null) {
                    itemsLiveData1 = model.itemsLiveData;
                    adapter = model.adapter;
                }

                this.updateLiveDataRegistration(1, itemsLiveData1);
                itemsLiveData = itemsLiveData1 != null
                        ? (List) itemsLiveData1.getValue() : null;
            }

            // 84 = 0x54 selects the isEmpty bit 0x4 along with model and initial.
            if ((dirtyFlags & 84L) != 0L) {
                LiveData isEmptyLiveData = null;
                if (model != null) {
                    isEmptyLiveData = model.isEmpty;
                }

                this.updateLiveDataRegistration(2, isEmptyLiveData);
                Boolean isEmptyValue = isEmptyLiveData != null ? (Boolean) isEmptyLiveData.getValue() : null;

                isEmpty = ViewDataBinding.safeUnbox(isEmptyValue);
            }
        }

        boolean adVis = false;
        // 104 = 0x68 combines VIP 0x8, presenter 0x20 and initial 0x40. adVis is the negated VIP
        // value, so a null or false VIP shows the ad, and VIP true gives adVis false.
        if ((dirtyFlags & 104L) != 0L) {
            LiveData isVipLiveData = null;
            if (presenter != null)
                isVipLiveData = presenter.getVipLive();

            this.updateLiveDataRegistration(3, isVipLiveData);
            Boolean isVipValue = isVipLiveData != null ? (Boolean) isVipLiveData.getValue() : null;

            adVis = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isVipValue));
        }

        if ((dirtyFlags & 104L) != 0L) {
            BindingAdapters.bindVisible(this.adView, adVis);
        }

        // Runs only when 0x40 is set: these bindings depend on no variable, so setVariable never
        // re-applies them.
        if ((dirtyFlags & 64L) != 0L) {
            BindingAdapters.bindStatusBarInsets(this.container, false, true, false);
            BindingAdapters.bindClickInterval(this.image, 0, this.backClickListener);
            BindingAdapters.bindNavBarInsets(this.contentLayout, true, false, false);
        }

        if ((dirtyFlags & 82L) != 0L) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, adapter, itemsLiveData);
        }

        if ((dirtyFlags & 84L) != 0L) {
            // When isEmpty is true, the refresh is also finished with true; false leaves the
            // refresh state unchanged here.
            BindingAdapters.bindFinishLoadMore(this.refreshLayout, isEmpty);
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            // Throws if the view is null; the field is set by the base constructor from slot 3.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smartRefreshLayout, "view");

            if (isEmpty) smartRefreshLayout.finishRefresh(isEmpty);
        }

        if ((dirtyFlags & 81L) != 0L) {
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smartRefreshLayout, "view");
            // Receives the isLoading value read under mask 81.
            smartRefreshLayout.setNoMoreData(isLoading);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 alone enters every block, since each mask includes it, so a full
            // invalidation re-reads all LiveData and rebinds every view.
            mDirtyFlags = 64L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isLoading sets bit 0x1,
        // 1 items 0x2, 2 isEmpty 0x4 and 3 VIP 0x8. Only fieldId 0 counts as a change, and
        // returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                {
                    MutableLiveData value = (MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 1L;
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            case 1:
                {
                    MutableLiveData value = (MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 2L;
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            case 2:
                {
                    MutableLiveData value = (MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4L;
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            case 3:
                {
                    MutableLiveData liveData = (MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 8L;
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 18 sets the model with bit 0x10 and id 17 the presenter with 0x20; other ids return
        // false, and a value of the wrong type makes the cast throw.
        if (18 == variableId) {
            this.model = (SeeAllActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (17 == variableId) {
            this.presenter = (UserViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
