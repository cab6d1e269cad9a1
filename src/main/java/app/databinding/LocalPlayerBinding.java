/*
 * Binds activity_l_player through a ViewDataBinding with no variables. The constructor maps the
 * inflated tree once into a slot array and keeps the player view from slot 1. It then tags the
 * root with this binding and schedules one pass, and that pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.localvideo.LocalVideoPlayer;

import com.main.R;

/**
 * The binding of the local video player's layout (activity_l_player): the player view, found by
 * id. It has no variables.
 */
public final class LocalPlayerBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, so the player
     * takes slot 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LocalVideoPlayer player;

    static {
        sViewsWithIds.put(R.id.player, 1);
    }

    public LocalPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: the root plus the player.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LocalPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.player = (LocalVideoPlayer) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, so ViewDataBinding can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false.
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
