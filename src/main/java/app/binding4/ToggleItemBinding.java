/*
 * Binds a single status TextView whose selected and bold state follow a nullable Boolean.
 * setChecked, also reached through setVariable with id 32, stores the value, sets bit 1, notifies
 * bindable 32 and requests a rebind. executeBindings unboxes the value and applies both adapters
 * whenever bit 1 or the full-invalidation bit 2 is set.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;

public final class ToggleItemBinding extends StatusBinding {
    public long dirtyFlags;

    public ToggleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(
            bindingComponent,
            root,
            (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;

        super.statusText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        // The notification uses the same id 32 that setVariable accepts.
        super.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        boolean checkedJavaLangObjectNullBoolean = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.checked;
        // Mask 3 covers a new value (bit 1) and a full invalidation (bit 2). The constructor
        // leaves flags at 2, so the first pass applies whatever checked holds.
        if ((dirtyFlags & 3) != 0) {
            // safeUnbox turns null into false, so setChecked(null) gives the unselected, non-bold
            // state.
            checkedJavaLangObjectNullBoolean = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.bindSelected(super.statusText, checkedJavaLangObjectNullBoolean);
            BindingAdapters.bindTextBold(super.statusText, checkedJavaLangObjectNullBoolean);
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean canBeSet = true;
        // Only id 32 is accepted. Any other id returns false.
        if (32 == variableId) {
            setChecked((Boolean) variable);
        } else { 
            canBeSet = false;
        }
        return canBeSet;
    }
}
