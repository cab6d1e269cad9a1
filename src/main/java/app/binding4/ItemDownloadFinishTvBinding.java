/*
 * Toggles the check box of a finished-download row. setItem and setSelectable store their values,
 * set a bit and request a rebind. executeBindings shows or hides the check box from selectable
 * when its bit or the full-rebind bit is set.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;

import download.DownloadTask;

/**
 * Binds item_download_finish_tv: the check box is shown only in selectable mode. The item is kept
 * for the adapter; its texts are written by EpisodeAdapter. Dirty bits: 0x1 item, 0x2 selectable,
 * 0x4 full rebind.
 */
public final class ItemDownloadFinishTvBinding extends DownloadEpisodeBinding {

    /**
     * Starts with every bit set until the constructor's invalidateAll leaves 0x4; it is read and
     * written under the lock.
     */
    public long mDirtyFlags = -1L;

    public ItemDownloadFinishTvBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout, the check box, the title text and the subtitle text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemDownloadFinishTvBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.checkBox.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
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
        // Id 14 is the item and 25 is selectable; other ids return false.
        if (14 == variableId) {
            setItem((DownloadTask) variable);
        } else if (25 == variableId) {
            setSelectable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DownloadTask item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setSelectable(@Nullable Boolean selectable) {
        this.mSelectable = selectable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * No fields are observed, so only the setters mark the row dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so bits set during this pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null selectable unboxes to false and hides the check box.
        boolean selectable = ViewDataBinding.safeUnbox(this.mSelectable);
        // 0x6 covers selectable or full rebind; the item's bit is outside it. After only setItem
        // the flags are 0x1, 0x1 & 0x6 is zero, and no view changes.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindVisible(this.checkBox, selectable);
        }
    }
}
