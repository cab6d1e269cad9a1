/*
 * Binds a layout with a LinearLayout root and two TextViews, found through sViewIds, onto the
 * parent's view fields. It has no variables and no observed fields. Its only dirty bit therefore
 * records just that the first pass is still pending, and executeBindings clears that bit without
 * touching any view.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.base.R;

public final class AdInfoBinding extends TextPairBinding2 {

    /**
     * Maps the two view ids to slots 1 and 2 of the array that mapBindings fills. Slot 0 holds the
     * root, which is why 3 is passed as the array size.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.tvNative, 1);
        sViewIds.put(R.id.tvThird, 2);
    }


    public AdInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    private AdInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass. hasPendingBindings reports true from
        // here until executeBindings resets the flags to 0.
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
