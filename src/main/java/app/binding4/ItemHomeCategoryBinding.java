/*
 * Wraps a TextView row that has no bound variables, so the binding only clears its dirty flags.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds item_home_category, whose root is the TextView itself. The layout has no variables:
 * HomeCategoryAdapter writes the text directly.
 */
public final class ItemHomeCategoryBinding extends SingleTextBinding {

    /**
     * Starts with every bit set until the constructor's invalidateAll sets 0x1; the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public ItemHomeCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view itself is the TextView.
        super(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variables exist, so every id is refused.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind. Clearing the flags only makes hasPendingBindings return false
     * until the next invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
