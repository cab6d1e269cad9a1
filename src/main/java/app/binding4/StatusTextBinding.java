/*
 * Keeps a label string and a Boolean flag, with dirty bits 1 for the label, 2 for the flag and 4
 * for a full rebind. executeBindings updates only the views whose own bit or the full bit is set.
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

/**
 * Binds a label's text and a flag view's visibility. setText and setChecked each mark one dirty bit
 * and request a rebind.
 */
public final class StatusTextBinding extends StatusBindingBase {

    public long mDirtyFlags = -1L;

    public StatusTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvFlag.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    private static Object[] mapBindings(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // No id map is passed because all three views are tagged. The root takes slot 0 and the
        // two TextViews take slots 1 and 2.
        return ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 37 goes to setText and 34 to setChecked. A value of another type fails at the cast,
        // and any other id returns false.
        if (37 == variableId) {
            setText((String) variable);
        } else if (34 == variableId) {
            setChecked((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setText(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean Flag) {
        this.flag = Flag;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String label = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a setter called during binding marks
            // work for the next pass.
            mDirtyFlags = 0;
        }
        boolean Flag = false;
        label = this.label;
        // safeUnbox turns a null flag into false, so an unset flag hides tvFlag.
        Flag = ViewDataBinding.safeUnbox(this.flag);

        // 0x6 is the flag bit or the full bit. For example, a lone setText gives 1: 1 & 0x6 is 0,
        // so tvFlag keeps its visibility, while 1 & 0x5 updates tvLabel.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindVisible(this.tvFlag, Flag);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel, label);
        }

    }
}
