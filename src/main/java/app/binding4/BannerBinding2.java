/*
 * Binds a layout whose only bound view is a Banner, with no variables or observed data. The
 * constructor maps that one view and hands it to the super constructor, then invalidates.
 * executeBindings only clears the dirty flags that invalidateAll set.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public final class BannerBinding2 extends BannerBinding {
    public long pendingFlags;

    public BannerBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for one slot with no id map, so element 0 is the Banner itself, cast before the
        // super call.
        super(dataBindingComponent, view, (Banner) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null)[0]);
        // -1 marks every bit dirty until invalidateAll replaces it with the single bit 1.
        this.pendingFlags = -1L;
        this.banner.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, although nothing is stored or rebound.
        return true;
    }
}
