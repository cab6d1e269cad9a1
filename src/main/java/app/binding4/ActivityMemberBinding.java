/*
 * Looks up the purchase screen's avatar, VIP list, pay button and loading bar by id and exposes
 * them as final fields. The layout has no binding expressions, variables or observed fields.
 * mapBindings fills five slots, the root at 0 and the four views at the numbers viewIdMap gives,
 * and the constructor casts each slot to its view type. The dirty-flag methods keep the usual
 * cycle: invalidateAll sets one bit and requests a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.b.R;

/**
 * Binds activity_member, the VIP purchase screen (spx.Navigator): its views are found by id and
 * Navigator fills them from its view model; the layout sets no variable.
 */
public final class ActivityMemberBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Each number is the bindings index the constructor reads; changing one needs the matching
        // cast moved too.
        viewIdMap.put(R.id.ivAvatar, 1);
        viewIdMap.put(R.id.rvVip, 2);
        viewIdMap.put(R.id.btnPay, 3);
        viewIdMap.put(R.id.pbLoading, 4);
    }

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final RecyclerView rvVip;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final ProgressBar pbLoading;

    public long mDirtyFlags = -1L;

    public ActivityMemberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, the root plus four views, and must exceed the largest index in
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ActivityMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.ivAvatar = (ImageView) bindings[1];
        this.rvVip = (RecyclerView) bindings[2];
        this.btnPay = (Button) bindings[3];
        this.pbLoading = (ProgressBar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so generic setVariable calls on this binding have no effect.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to super, there is nothing to mark dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing to write; clearing the flag makes hasPendingBindings false after the first
            // pass.
            mDirtyFlags = 0L;
        }
    }
}
