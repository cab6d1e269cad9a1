/*
 * Holds three variables, a dialog, a layout manager and a VideoDetailViewModel, and turns them
 * into RecyclerView state. setVariable stores each one, sets its dirty bit and requests a rebind.
 * executeBindings observes the view model's channelLive LiveData in slot 0, so later list changes
 * come back through onFieldChange as bit 1 and trigger another pass. The list and the dialog's
 * adapter are always applied together, while the layout manager and the click listener are driven
 * by their own bits.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.video.adapter.FunLiveAdapter;
import app.listeners2.ClickForwarder;
import app.dialog2.LiveFunDialog;
import app.binding3.BindingAdapters;
import app.movies.VideoDetailViewModel;

import com.b.R;

import java.util.List;

/**
 * Binds the live channel dialog. The RecyclerView gets the dialog's adapter and the view model's
 * channelLive list, and a click on container dismisses the dialog.
 */
public final class ListDialogBinding extends ListBindingBase implements ClickForwarder.ItemClickCallback {

    /**
     * cl has an id but no expression, so it gets slot 3 of the four-slot array. The root,
     * container and recyclerView occupy slots 0 to 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        sViewsWithIds = sparseintarray;
        sparseintarray.put(R.id.cl, 3);
    }

    @NonNull
    public final ConstraintLayout container;

    @Nullable
    public final ClickForwarder mCallback1;

    /**
     * Dirty bits are 1 for a channelLive change, 2 for viewModel, 4 for layoutManager, 8 for
     * dialog and 16 for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ListDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ListDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag((Object) null);
        this.recyclerView.setTag(null);
        setRootTag(root);

        this.mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    private static Object[] mapBindings(
            DataBindingComponent bindingComponent,
            View root
    ) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, ListDialogBinding.sViewsWithIds);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 replaces any pending bits with the full-rebind bit, which all three
            // masks in executeBindings include.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        VideoDetailViewModel videoDetailViewModel;
        RecyclerView.LayoutManager layoutManager;
        LiveFunDialog liveFunDialog;
        // Ids 42, 28 and 41 select viewModel, layoutManager and dialog. A value of the wrong type
        // fails at its cast with a ClassCastException, and any other id returns false.
        if (42 == variableId) {
            videoDetailViewModel = (VideoDetailViewModel) variable;
            this.viewModel = videoDetailViewModel;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
            return true;
        } else if (28 == variableId) {
            layoutManager = (RecyclerView.LayoutManager) variable;
            this.layoutManager = layoutManager;
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
            return true;
        } else if (41 == variableId) {
            liveFunDialog = (LiveFunDialog) variable;
            this.dialog = liveFunDialog;
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(41);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEpisodesLive((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEpisodesLive(MutableLiveData ViewModelEpisodesLive,
                                                  int fieldId) {
        // Only the whole-object id 0 sets bit 1, so the next executeBindings re-reads the list.
        if (fieldId == 0 /* BR._all */) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        List viewModelEpisodesLiveGet = null;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so changes made during binding set new
            // bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveFunDialog fun = this.dialog;
        RecyclerView.LayoutManager layoutFun = this.layoutManager;
        VideoDetailViewModel viewModel = this.viewModel;

        FunLiveAdapter funAdapter = null;

        // 0x1b is bits 1, 2, 8 and 16, so a list change, a new viewModel, a new dialog or a full
        // rebind each re-read the LiveData and the adapter.
        if ((dirtyFlags & 0x1bL) != 0) {
            LiveData observableData = viewModel != null ? viewModel.getChannelLive() : null;

            // Re-points the slot 0 observer at the current viewModel's LiveData, or removes it
            // when viewModel is null.
            updateLiveDataRegistration(0, observableData);

            if (fun != null) {
                // With no dialog the adapter stays null, and with no viewModel or LiveData value
                // the list stays null. Both are still passed to bindRecyclerAdapter.
                funAdapter = (FunLiveAdapter) fun.adapterLazy.getValue();
            }

            if (observableData != null) {
                viewModelEpisodesLiveGet = (List) observableData.getValue();
            }
        }
        // 0x14 is bits 4 and 16. For example, setVariable(28, lm) from zero gives 4: 4 & 0x14 sets
        // the layout manager, while 4 & 0x1b is 0, so the adapter is not re-bound.
        if ((dirtyFlags & 0x14L) != 0) {
            this.recyclerView.setLayoutManager(layoutFun);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The container's listener is attached only on a full rebind.
            BindingAdapters.bindClickInterval(this.container, 0, mCallback1);
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, funAdapter, viewModelEpisodesLiveGet);
        }
    }

    @Override
    public void onItemClick(int sourceId, View callbackArg_0) {
        LiveFunDialog fun;
        // sourceId is not checked, since mCallback1 is the only forwarder this class creates. With
        // no dialog bound, the click does nothing.
        fun = this.dialog;
        if (fun != null) {
            (fun).dismiss();
        }
    }
}
