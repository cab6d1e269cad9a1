/*
 * Binds a single label TextView whose selected and bold state follow the selected Boolean.
 * setVariable with id 32 stores it, sets bit 2, notifies bindable 32 and requests a rebind.
 * invalidateAll sets bit 4 instead. executeBindings applies the unboxed value when either bit is
 * pending, and the flags are copied and cleared under the lock first.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;

public final class ToggleRowBinding extends SelectableBinding {
    public long dirtyFlags;

    public ToggleRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(
            bindingComponent,
            root,
            (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;

        super.labelText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        boolean selectedJavaLangObjectNullBoolean = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean selected = this.selected;
        // Mask 6 is bits 2 and 4. Bit 1 is never set by this class.
        if ((dirtyFlags & 6) != 0) {
            // A null selected unboxes to false, which gives the unselected, non-bold look.
            selectedJavaLangObjectNullBoolean = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.bindSelected(super.labelText, selectedJavaLangObjectNullBoolean);
            BindingAdapters.bindTextBold(super.labelText, selectedJavaLangObjectNullBoolean);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) 
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean canBeSet = true;
        if (39 == variableId) {
            // Accepted but not stored by this binding.
            Integer selectedItem = (Integer) variable;
        } else {
            // Ids other than 39 and 32 return false.
            if ( 32 != variableId) {
                canBeSet = false;
            } else {
                selected = (Boolean) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2;
                }
                // The notification id matches the variable id 32.
                super.notifyPropertyChanged(32);
                super.requestRebind();
            }
        }
        return canBeSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
