/*
 * Binds an episode row of a caption and an icon that carries both an image and a visibility.
 * Setters store the value, set a dirty bit, notify and request a rebind. executeBindings snapshots
 * and clears the bits and applies each adapter whose bit or the full-rebind bit 0x8 is set.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

/**
 * Binds item_video_episode_down: the episode number in caption and a marker icon. Dirty bits: 0x1
 * count (the icon's drawable), 0x2 title, 0x4 visible, 0x8 full rebind.
 */
public final class ItemVideoEpisodeDownBinding extends CardBinding {
    public long mDirtyFlags = -1L;

    public ItemVideoEpisodeDownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three tagged views once and hands the array to the private constructor, since
        // the parent needs the views before this body can run.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemVideoEpisodeDownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the icon and slot 1 the caption; slot 0 is the root FrameLayout, which only
        // needs its tag cleared.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.icon.setTag(null);
        this.caption.setTag(null);
        // Registers this binding on the root, then schedules the first pass that writes every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a mismatched type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 21 imgResId, 37 title, 22 isAdd.
        if (21 == variableId) {
            setCount((Integer) variable);
        } else if (37 == variableId) {
            setTitle((String) variable);
        } else if (22 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCount(@Nullable Integer value) {
        this.count = value;
        synchronized (this) {
            // Set under the lock executeBindings takes, so a change made mid-pass is kept for the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void setTitle(@Nullable String value) {
        this.title = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setVisible(@Nullable Boolean value) {
        this.visible = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits, which is harmless because 0x8 is in every mask below.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = this.count;
        String title = this.title;
        Boolean visible = this.visible;

        // A null count unboxes to 0, which clears the icon.
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: setCount alone gives 0x1; 0x1 & 0x9 is set, while 0x1 & 0xa and 0x1 & 0xc
            // are 0, so only the drawable changes.
            BindingAdapters.bindImgResId(this.icon, ViewDataBinding.safeUnbox(count));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.caption, title);
        }
        // The marker shows only once the row is added; null hides it.
        if ((dirtyFlags & 0xcL) != 0) {
            // The icon takes two adapters; when both bits are set the image is applied before
            // visibility, and setting visible alone (0x4) touches neither the image nor the
            // caption.
            BindingAdapters.bindVisible(this.icon, ViewDataBinding.safeUnbox(visible));
        }
    }
}
