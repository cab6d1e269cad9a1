/*
 * Binds a layout whose only content is a ShortVideoPlayer found by id, with no variables or
 * expressions. The constructor maps two slots, passes the player to the base class and sets the
 * dirty flag to 1. The first executeBindings clears it, after which hasPendingBindings reports
 * false until invalidateAll is called again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.R;

import app.ui.ShortVideoPlayer;

public final class VideoPlayerBinding extends BaseVideoBinding {

    /**
     * Maps R.id.video_player to slot 1; slot 0 is the root ConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.video_player, 1);
    }

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ShortVideoPlayer) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change needs handling.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }
}
