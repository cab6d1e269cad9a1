/*
 * Holds one subtitle row's text and checked state. setLabel and setEnabled each store a value, set
 * their own bit and request a rebind. executeBindings then updates the selection and bold style
 * from enabled, and the text from label, each only when its own bit or the full-rebind bit is set.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

/**
 * Binds item_dlg_video, one subtitle row whose root is a TextView: label is its text, and enabled
 * (the item's checked state) shows as the selected state and bold text. Dirty bits: 0x1 enabled,
 * 0x2 label, 0x4 full rebind.
 */
public final class ItemDlgVideoBinding extends ToggleBinding {

    /**
     * This is the root view itself, found at slot 0.
     */
    @NonNull
    private final TextView mboundView0;

    public long mDirtyFlags = -1L;

    public ItemDlgVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemDlgVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets no views; the only view is kept here.
        super(bindingComponent, root);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 24 is enabled and 37 is label; other ids return false.
        if (24 == variableId) {
            setEnabled((Boolean) variable);
        } else if (37 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setEnabled(@Nullable Boolean value) {
        this.enabled = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setLabel(@Nullable String value) {
        this.label = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * No fields are observed; values arrive only through the setters.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter called mid-pass keeps its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null enabled unboxes to false, so the row shows unselected.
        boolean checked = ViewDataBinding.safeUnbox(this.enabled);
        String label = this.label;
        // 0x5 covers enabled or full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.bindSelected(this.mboundView0, checked);
            BindingAdapters.bindTextBold(this.mboundView0, checked);
        }
        // 0x6 covers label or full rebind. A lone setLabel leaves the flags at 0x2, so 0x2 & 0x5
        // is zero and only the text is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, label);
        }
    }
}
