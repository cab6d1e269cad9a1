/*
 * Maps the one-view layout, hands its root to the base as itemList, then tracks only a dirty flag:
 * invalidateAll raises it and requests a rebind, and executeBindings clears it without touching
 * any view.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds item_home_topic_parent, whose root is the list itself. No variables or observed data.
 */
public final class ItemHomeTopicParentBinding extends TopicList2Binding {
    public long mDirtyFlags = -1L;

    public ItemHomeTopicParentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The map has one slot, the root itself, so the cast needs this layout's root to be a
        // RecyclerView.
        super(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.itemList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true from here until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is all that is left to do.
            mDirtyFlags = 0;
        }
    }
}
