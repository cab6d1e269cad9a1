/*
 * Binds a list dialog's layout: a RecyclerView, an empty-state TextView and a divider view, passed
 * to ListBinding. Setting variable 41 stores a VideoServerDialog as listData and marks bit 2.
 * executeBindings then takes the dialog's adapter and the current value of its episode-list
 * LiveData and hands both to bindRecyclerAdapter. The empty-text view is wired on full
 * invalidation (bit 4) to a ClickForwarder, whose click comes back through onItemClick and
 * dismisses the dialog.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.dialog2.VideoServerDialog;
import app.movies.VideoDetailViewModel;
import app.video.adapter.DlgVideoAdapter;

import com.app.R;
import app.listeners2.ClickForwarder;

public final class DialogListBinding extends ListBinding implements ClickForwarder.ItemClickCallback {
    @Nullable
    public final ClickForwarder callback;
    public long dirtyFlags;
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // tv_title and v_line are found by id at indexes 3 and 4. Indexes 0 to 2 hold the views
        // the layout marks with binding tags.
        viewIndexes.put(R.id.tv_title, 3);
        viewIndexes.put(R.id.v_line, 4);
    }

    public DialogListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    // The views are mapped once and then handed to the superclass.
    private DialogListBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Index 3 (tv_title) is mapped but neither passed on nor kept. The root at index 0 only
        // has its tag cleared.
        super(
            bindingComponent,
            root,
            (RecyclerView) views[1],
            (TextView) views[2],
            (View) views[4]);
        this.dirtyFlags = -1;

        ((ConstraintLayout) views[0]).setTag(null);
        super.listView.setTag(null);
        super.emptyText.setTag(null);
        setRootTag(root);

        // Source id 1 is the only id this binding creates, so onItemClick does not check sourceId.
        this.callback = new ClickForwarder(this, 1);

        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // listData is read at click time, so a dialog set after the listener was attached is still
        // the one dismissed.
        if (listData != null) {
            listData.dismiss();
        }
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means a setVariable on another thread sets its bit
        // for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoServerDialog listUtil = listData;
        DlgVideoAdapter listUtil_adapter = null;
        java.util.List listUtil_items = null;
        // When listData is null the adapter and its items stay null and are still handed to bindRecyclerAdapter.
        if ((dirtyFlags & 6) != 0) {
            if (listUtil != null) {
                listUtil_adapter = (DlgVideoAdapter) listUtil.adapterDelegate.getValue();
                // The LiveData's current value is read once. This binding does not register the
                // LiveData, so a later emission does not by itself schedule a rebind.
                listUtil_items = listUtil.getServerViewModel().getEpisodeListLive().getValue();
            }
        }
        // Only a full invalidation (bit 4) reattaches the click listener. Setting listData alone
        // leaves flags at 2, and 2 & 4 is 0.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.bindClickInterval(super.emptyText, 0, this.callback);
        }
        // Mask 6 covers both a new listData (bit 2) and a full invalidation (bit 4).
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.bindRecyclerAdapter(super.listView, listUtil_adapter, listUtil_items);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) 
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean canBeSet = true;
        // Id 42 also returns true, though only id 41 changes state.
        if (42 == variableId) {
            // Accepted but not stored by this binding.
            VideoDetailViewModel viewState = (VideoDetailViewModel) variable;
        } else {
            if ( 41 != variableId) {
                canBeSet = false;
            } else {
                listData = (VideoServerDialog) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2;
                }
                // Listeners of bindable id 41 are notified before the rebind that reads the new
                // value is scheduled.
                super.notifyPropertyChanged(41);
                super.requestRebind();
            }
        }
        return canBeSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
