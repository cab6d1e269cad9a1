/*
 * Binds one selectable text entry: checked drives the selected state and text the label of the
 * single TextView. Setters store the value, mark a bit, notify and request a rebind;
 * executeBindings applies only what the bits name.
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
 * Binds item_video_mapobj, a single TextView. Dirty bits: 0x1 checked, 0x2 text, 0x4 full
 * rebind.
 */
public final class ItemVideoMapobjBinding extends MapObjBinding {
    /**
     * Every bit is set at first; invalidateAll in the constructor narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView mboundView0;

    public ItemVideoMapobjBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (TextView) bindings[0];
        // Clears the mapping tag, then registers the binding on the root and schedules the first
        // full pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 24 or 36; a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        // 24 isChecked, 36 text.
        if (24 == variableId) {
            setChecked((Boolean) variable);
        } else if (36 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            // Set under the lock executeBindings uses to snapshot, so a bit set mid-pass is not
            // cleared unseen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks below, so overwriting pending bits loses nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean checked = this.checked;
        String text = this.text;

        // The chosen entry shows selected; null counts as not selected.
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: setChecked(true) gives 0x1; 0x1 & 0x5 applies selection, while 0x1 & 0x6 is
            // 0, so the text stays as it was.
            BindingAdapters.bindSelected(this.mboundView0, ViewDataBinding.safeUnbox(checked));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, text);
        }
    }
}
