/*
 * Binds a layout whose root ConstraintLayout and one TextView are passed to FooterBinding, with no
 * variables or expressions to evaluate. The dirty-flag cycle still runs. The constructor calls
 * invalidateAll, which sets bit 1 and requests a rebind. executeBindings only clears the flags, so
 * hasPendingBindings reports true from construction until the first binding pass.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.R;

public final class AdCountDownBinding extends FooterBinding {
    public long dirtyFlags;
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // Views found by id are stored at these indexes of the mapped array. Index 0 holds the
        // root, so the array needs 3 slots.
        viewIndexes.put(R.id.tvShowAdCountDown, 1);
        viewIndexes.put(R.id.textView37, 2);
    }

    public AdCountDownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexes));
    }

    // The views are mapped once and then handed to the superclass.
    private AdCountDownBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(
            bindingComponent,
            root,
            (ConstraintLayout) views[0],
            (TextView) views[1]);
        // The -1 is replaced by the single bit that invalidateAll sets a few steps later.
        this.dirtyFlags = -1;

        // Clears the tag the layout used to mark the root for binding.
        super.rootLayout.setTag(null);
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
        // Every variable id is reported as accepted, though nothing is stored.
        boolean canBeSet = true;
        return canBeSet;
    }
}
