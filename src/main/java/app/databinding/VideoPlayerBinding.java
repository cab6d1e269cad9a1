/*
 * Binds activity_main through a ViewDataBinding with no variables. The constructor maps the tree
 * once into three slots: the root in 0, the loading layout in 1 and the retry button in 2. It
 * casts them into final fields, tags the root with this binding and schedules one pass that only
 * clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.main.R;

/**
 * The binding of the launcher's layout (activity_main): the loading views and the retry button,
 * found by id. It has no variables.
 */
public final class VideoPlayerBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final Button btnRetry;

    static {
        // These slot numbers must match the indexes the private constructor reads; a mismatch
        // would cast the wrong view.
        sViewsWithIds.put(R.id.llLoading, 1);
        sViewsWithIds.put(R.id.btnRetry, 2);
    }

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.llLoading = (LinearLayout) bindings[1];
        this.btnRetry = (Button) bindings[2];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since invalidateAll sets bit 1
            // and only executeBindings clears it.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 is passed to super), so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
