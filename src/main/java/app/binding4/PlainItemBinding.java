/*
 * Binds a one-view layout whose root is a MovieHorizontalAdView, passed to ContentHolderBinding,
 * with no variables or expressions. The constructor maps a single slot, clears that view's tag and
 * invalidates. A binding pass stays pending until executeBindings clears the flag.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ad.view.MovieHorizontalAdView;

public final class PlainItemBinding extends ContentHolderBinding {
    public long dirtyFlags;

    public PlainItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(
            bindingComponent,
            root,
            (MovieHorizontalAdView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;

        super.contentView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, though none is stored.
        boolean canBeSet = true;
        return canBeSet;
    }
}
