/*
 * Binds one episode row's single TextView to a selected state and a label. Each setter stores its
 * value, sets a dirty bit, notifies and requests a rebind. executeBindings then rewrites only the
 * properties whose bit, or the full-rebind bit, is set.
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
 * Binds item_video_episode, a single TextView. Dirty bits: 0x1 primaryText, 0x2 enabled, 0x4
 * secondaryText, 0x8 full rebind.
 */
public final class ItemVideoEpisodeBinding extends FlagBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x8.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView mboundView0;

    public ItemVideoEpisodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // One slot: index 0 is the root, which is this TextView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (TextView) bindings[0];
        // Clears the tag mapBindings used to find the view; setRootTag then ties this binding to
        // the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout lacks, so the caller knows the value was not taken;
        // a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 40 typeEp, 24 isChecked, 15 esName.
        if (40 == variableId) {
            setPrimaryText((String) variable);
        } else if (24 == variableId) {
            setEnabled((Boolean) variable);
        } else if (15 == variableId) {
            setSecondaryText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The list the row sits in ("frgEpisodes", "mainBtEpisodes", "dlgEpisodes"); no view reads it.
     */
    @Override
    public final void setPrimaryText(@Nullable String primaryText) {
        this.mPrimaryText = primaryText;
        synchronized (this) {
            // The bit is set under the same lock executeBindings takes, so a change made during a
            // pass survives for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setSecondaryText(@Nullable String secondaryText) {
        this.mSecondaryText = secondaryText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Marks every value dirty, so the next pass rewrites the row.
     */
    @Override
    public final void refresh() {
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 is in both masks below, so any pending bits it replaces
            // are covered anyway.
            mDirtyFlags = 0x8L;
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
        // Snapshot and clear in one step; bits set after this wait for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean enabled = this.mEnabled;
        String secondaryText = this.mSecondaryText;

        // The checked episode shows selected; null counts as not selected.
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: setEnabled(true) alone gives 0x2; 0x2 & 0xa is 0x2, so selection updates,
            // while 0x2 & 0xc is 0 and the text is left alone.
            BindingAdapters.bindSelected(this.mboundView0, ViewDataBinding.safeUnbox(enabled));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, secondaryText);
        }
    }
}
