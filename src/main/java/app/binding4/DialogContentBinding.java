/*
 * Binds a dialog layout by keeping its tagged views, attaching click forwarders to them and
 * showing the title string in the label. A 64-bit dirty mask, guarded by synchronizing on this,
 * records what changed. setVariable and invalidateAll set bits and request a rebind;
 * executeBindings later takes and clears the mask and does only the matching work. Each
 * ClickForwarder is built with this binding and an id that matches a case in onItemClick, which
 * reads the current item at click time.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.b.R;

import app.binding3.BindingAdapters;
import app.dialog2.DialogController;
import app.listeners2.ClickForwarder;

public final class DialogContentBinding extends ItemRowBinding implements ClickForwarder.ItemClickCallback {
    
    /**
     * Maps layout ids to slots 5 to 9 of the array that mapBindings fills; those views are found
     * by id but not kept as fields, while slots 0 to 4 hold the tagged views used below.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.cl1, 5);
        viewIdToIndex.put(R.id.imageView21, 6);
        viewIdToIndex.put(R.id.textView11, 7);
        viewIdToIndex.put(R.id.imageView25, 8);
        viewIdToIndex.put(R.id.textView42, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    // listeners
    @Nullable
    public final ClickForwarder cancelClickListener;
    @Nullable
    public final ClickForwarder confirmClickListener;
    @Nullable
    public final ClickForwarder dismissClickListener;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public DialogContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: five tagged views plus the five ids in viewIdToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdToIndex));
    }

    private DialogContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots 3, 4 and 2 go to the superclass as icon, container and label; the casts throw if
        // the layout puts other view types in those slots.
        super(bindingComponent, root, (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.headerLayout = (ConstraintLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.bodyLayout = (ConstraintLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new ClickForwarder(this, 2);
        confirmClickListener = new ClickForwarder(this, 3);
        dismissClickListener = new ClickForwarder(this, 1);
            // Leaves only the full-rebind bit set, so the first executeBindings attaches every
            // listener and sets the title.
            invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone enables both blocks in executeBindings,
                // because 0x4 also lies inside the title mask 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Copied once so the null check and the call use the same reference. A null item makes
        // every click a no-op, and ids other than 1 to 3 match no case.
        DialogController item_ = item;
        switch (sourceId) {
            case 1: {
                if (item_ != null) {
                    item_.dismissAllowingStateLoss();
                }
                break;
            }
            case 2: {
                if (item_ != null) {
                    item_.onCancel();
                }
                break;
            }
            case 3: {
                if (item_ != null) {
                    item_.onConfirm();
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the mask under the lock means a change flagged during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelTitle = title;
        // Listeners are attached only on a full rebind; bodyLayout gets a null listener with
        // interval 0.
        if ((dirtyFlags & 0x4L) != 0L) {
            BindingAdapters.bindClickInterval(this.icon, 0, cancelClickListener);
            BindingAdapters.bindClickInterval(this.container, 0, confirmClickListener);
            BindingAdapters.bindClickInterval(this.headerLayout, 0, dismissClickListener);
            BindingAdapters.bindClickInterval(this.bodyLayout, 0, null);
        }
        // Example: setVariable(12, "Hi") leaves 0x2. Since 0x2 & 0x6 is nonzero, the label gets
        // "Hi"; since 0x2 & 0x4 is zero, the listeners are not touched. The item bit 0x1 matches
        // neither mask because item is read only in onItemClick.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.label, viewModelTitle);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for ids 18 and 12; any other id returns false, telling the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 18: item, 12: title
        if (18 == variableId) {
            // Sets bit 0x1, which executeBindings never tests, so a new item simply takes effect
            // on the next click.
            this.item = (DialogController) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (12 == variableId) {
            this.title = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observable fields, so there is never a field change to act on.
        return false;
    }
}
