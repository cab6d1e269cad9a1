/*
 * Binds a screen with a home frame and a bottom navigation view that has no variables or
 * expressions. It only maps the two views for MainNavBinding and keeps the usual dirty-flag
 * bookkeeping, so executeBindings has nothing to set.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.b.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainNavBinding2 extends MainNavBinding {

    /**
     * Gives the frame slot 1 and the navigation view slot 2. Slot 0 holds the ConstraintLayout
     * root.
     */
    @Nullable
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        idToIndex = sparseArray;
        sparseArray.put(R.id.homeFrameLayout, 1);
        sparseArray.put(R.id.bottomNavView, 2);
    }

    public MainNavBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots, matching the root plus the two id-mapped views.
        this(bindingComponent, view,
                mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts)null, idToIndex));
    }

    // Receives the views mapped once by the public constructor
    private MainNavBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (BottomNavigationView) bindings[2],
                (FrameLayout) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        this.setRootTag(view);
        // Overwrites the -1 flags with 1 and requests the first, empty binding pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions, a pass only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
