/*
 * Shows one device row. Each setter stores its value, sets one dirty bit, notifies the property id
 * and requests a rebind; executeBindings later updates only the views whose inputs changed. The
 * constructor finds the name text, progress bar and check image by slot index and keeps them
 * private, so they change only through the three variables. Selection and select mode together
 * decide which of the progress and the check is visible.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

/**
 * Binds item_cast_device. The name is selected on the chosen device; on that row the progress
 * shows until the cast has started (selectMode) and the check mark after. Dirty bits: 0x1
 * friendlyName, 0x2 selected, 0x4 selectMode, 0x8 full rebind.
 */
public final class ItemCastDeviceBinding extends CastDeviceBinding {

    @NonNull
    private final TextView mboundView1;

    @NonNull
    private final ProgressBar mboundView2;

    @NonNull
    private final ImageView mboundView3;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8. It is read and
     * written under the binding's lock.
     */
    public long mDirtyFlags = -1L;

    public ItemCastDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout, the name text, the progress bar and the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemCastDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known id goes through its setter, so the dirty bit and the notification happen too;
        // unknown ids return false.
        if (12 == variableId) {
            setFriendlyName((String) variable);
        } else if (32 == variableId) {
            setSelected((Boolean) variable);
        } else if (26 == variableId) {
            setSelectMode((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFriendlyName(@Nullable String friendlyName) {
        this.mFriendlyName = friendlyName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void setSelectMode(@Nullable Boolean selectMode) {
        this.mSelectMode = selectMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Nothing is observed here; values change only through the setters.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so bits set during this pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String friendlyName = this.mFriendlyName;
        // Null values unbox to false: no row is chosen and no cast has started.
        boolean selected = ViewDataBinding.safeUnbox(this.mSelected);
        boolean started = ViewDataBinding.safeUnbox(this.mSelectMode);
        // 0x9 covers friendlyName or full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, friendlyName);
        }
        // 0xa covers selected or full rebind; selectMode alone leaves the name's selected state
        // untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.bindSelected(this.mboundView1, selected);
        }
        // 0xe covers selected, selectMode or full rebind. With selected true and selectMode false,
        // the progress shows and the check hides. Once selectMode turns true, they swap. With
        // selected false, both hide.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindVisible(this.mboundView2, selected && !started);
            BindingAdapters.bindVisible(this.mboundView3, selected && started);
        }
    }
}
