/*
 * Binds a row of three text views that share one label. setName, setVisible, setChecked and
 * setEnabled each store a field, set their own dirty bit under the lock and request a rebind.
 * executeBindings snapshots and clears the bits, unboxes the Booleans with null read as false, and
 * works out which of the title, subtitle and value views show. The label goes to all three views,
 * and the value stored by setChecked enables or disables all three. The value stored by setEnabled
 * shows the value view and hides both title and subtitle.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

public final class InfoBinding2 extends InfoBindingBase {
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final TextView mSubtitleView;
    @NonNull
    public final TextView mValueView;

    public InfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // No view-id table is passed, so the four slots are all tagged views: 0 the root layout,
        // then the title, subtitle and value views in slots 1 to 3.
        @NonNull final Object[] lvarBindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null);
        ((ConstraintLayout) lvarBindings[0]).setTag(null);
        this.mTitleView = (TextView) lvarBindings[1];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (TextView) lvarBindings[2];
        this.mSubtitleView.setTag(null);
        this.mValueView = (TextView) lvarBindings[3];
        this.mValueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id goes to its setter, but setChecked writes mExpanded under bit 4 and setEnabled
        // writes mChecked under bit 8, so the bits follow the fields, not the setter names.
        if (31 == variableId) {
            setName((String) variable);
        } else if (27 == variableId) {
            setVisible((Boolean) variable);
        } else if (24 == variableId) {
            setChecked((Boolean) variable);
        } else if (23 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setName(@Nullable String label) {
        mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void setVisible(@Nullable Boolean visible) {
        mVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setChecked(@Nullable Boolean expanded) {
        mExpanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void setEnabled(@Nullable Boolean checked) {
        mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies inside every mask executeBindings tests (0x1a, 0x14, 0x18, 0x11), so a
            // full invalidation rebinds every view.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int j) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable final String label = mLabel;
        @Nullable final Boolean visible = mVisible;
        @Nullable final Boolean expanded = mExpanded;
        @Nullable final Boolean checked = mChecked;
        boolean titleVisible = false;
        boolean visibleValue;
        boolean notVisible;
        // 0x1a is bits 2, 8 and 16: visibility depends on both mVisible and mChecked, so a change
        // to either recomputes it.
        if ((dirtyFlags & 0x1aL) != 0) {
            visibleValue = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x1aL) != 0) {
                // The bits 0x100/0x80 and 0x40/0x20 live only in the local copy and record which
                // branch was taken. Exactly one of 0x100 and 0x40 is set whenever this block runs,
                // so the 0x140 test below always recomputes notChecked along with visibility.
                dirtyFlags |= visibleValue ? 0x100L : 0x80L;
            }
            notVisible = !visibleValue;
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= notVisible ? 0x40L : 0x20L;
            }
        } else {
            visibleValue = false;
            notVisible = false;
        }
        boolean expandedValue;
        if ((dirtyFlags & 0x14L) != 0) {
            expandedValue = ViewDataBinding.safeUnbox(expanded);
        } else {
            expandedValue = false;
        }
        boolean checkedValue;
        if ((dirtyFlags & 0x18L) != 0) {
            checkedValue = ViewDataBinding.safeUnbox(checked);
        } else {
            checkedValue = false;
        }
        boolean notChecked;
        // checkedValue is read again here because, when only bit 2 is dirty, the 0x18 test above
        // left it false, and notChecked must still reflect the current mChecked.
        if ((dirtyFlags & 0x140L) != 0) {
            checkedValue = ViewDataBinding.safeUnbox(checked);
            notChecked = !checkedValue;
        } else {
            notChecked = false;
        }
        // Title shows when neither visible nor checked; subtitle when visible but not checked
        boolean subtitleVisible;
        // Trace for visible=true, checked=false: titleVisible takes notChecked=true, moves into
        // subtitleVisible, and hiddenAndUnchecked=false becomes the title flag. With every value
        // null, both unbox to false, so only the title shows.
        if ((dirtyFlags & 0x1aL) != 0) {
            boolean hiddenAndUnchecked = notVisible ? notChecked : false;
            if (visibleValue) {
                titleVisible = notChecked;
            }
            subtitleVisible = titleVisible;
            titleVisible = hiddenAndUnchecked;
        } else {
            subtitleVisible = false;
        }
        // 0x14 is bits 4 and 16: only mExpanded, the field stored by setChecked, enables or
        // disables the three views.
        if ((dirtyFlags & 0x14L) != 0) {
            BindingAdapters.bindEnabled(this.mTitleView, expandedValue);
            BindingAdapters.bindEnabled(this.mSubtitleView, expandedValue);
            BindingAdapters.bindEnabled(this.mValueView, expandedValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.bindVisible(this.mTitleView, titleVisible);
            BindingAdapters.bindVisible(this.mSubtitleView, subtitleVisible);
        }
        // 0x11 is bits 1 and 16; the same label, null included, is passed to setText on all three
        // views.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, label);
            TextViewBindingAdapter.setText(this.mSubtitleView, label);
            TextViewBindingAdapter.setText(this.mValueView, label);
        }
        // 0x18 is bits 8 and 16: mChecked shows the value view, and it is the same flag that hides
        // the title and subtitle.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.bindVisible(this.mValueView, checkedValue);
        }
    }
}
