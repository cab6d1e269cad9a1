/*
 * Fills one channel row from a single MediaItem. setState stores the item and sets bit 0x1;
 * executeBindings later reads title, description and checked from it and writes all of them at
 * once. Nothing on the item is observed, so its changes reach the views only through another
 * setState or a full rebind.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

/**
 * Binds item_channel_data: the state's title and description, with the checked item's title
 * selected and bold. Dirty bits: 0x1 state, 0x2 full rebind.
 */
public final class ItemChannelDataBinding extends TitleBinding {

    /**
     * Starts with every bit set until the constructor's invalidateAll sets only 0x2; it is
     * accessed under the lock.
     */
    public long mDirtyFlags = -1L;

    public ItemChannelDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the title view and the count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemChannelDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the state; any other id returns false.
        if (10 == variableId) {
            setState((MediaItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The adapter passes the same item again after changing its checked flag, so every call marks
     * the state dirty and the fields are read again.
     */
    @Override
    public final void setState(@Nullable MediaItem state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setState during this pass is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem state = this.mState;
        String title = null;
        String description = null;
        boolean checked = false;
        // Both bits share one branch because every view comes from the same item. A null state
        // writes null texts and false for checked, so a recycled row shows no leftover title or
        // selection.
        if ((dirtyFlags & 0x3L) != 0) {
            if (state != null) {
                title = state.getTitle();
                description = state.getDescription();
                checked = state.getChecked();
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.countView, description);
            BindingAdapters.bindSelected(this.titleView, checked);
            BindingAdapters.bindTextBold(this.titleView, checked);
        }
    }
}
