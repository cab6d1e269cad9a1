/*
 * Holds a title TextView and a RecyclerView under a ConstraintLayout root, with no variables or
 * bound expressions. executeBindings therefore only clears the dirty flags. invalidateAll sets bit
 * 0x1, which keeps hasPendingBindings true until that happens.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;

public final class TitledListBinding extends ListHeaderBinding {

    /**
     * Maps R.id.tvTitle to slot 1 and R.id.recyclerView to slot 2 of the three-slot array. The
     * private constructor passes them to the superclass with the RecyclerView first.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    // variable values
    public long dirtyFlags = -1;

    public TitledListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (IncludedLayouts) null, sViewsWithIds));
    }

    private TitledListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
                (RecyclerView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and reports it as handled, but stores nothing.
        return true;
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole bind; afterwards hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change marks anything dirty.
        return false;
    }
}
