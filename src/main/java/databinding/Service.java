/*
 * mapBindings walks the root into a five-slot array: slot 0 is the root ConstraintLayout, and
 * slots 1 to 4 hold the views in sViewsWithIds, which the private constructor casts for the base
 * class. dirtyFlags is the only shared state, and each later change to it holds the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.NoticeDialog;

import com.common.R;

/**
 * Binds dialog_notice (the com.common mapper builds it under this name). The layout has no
 * binding expressions: the four views are found by id in slots 1 to 4, and the handler is only
 * kept.
 */
public final class Service extends DialogNoticeBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.btnConfirm, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
    }

    /**
     * -1 sets every bit, so the binding reads as pending until the constructor's invalidateAll
     * sets 2.
     */
    public long dirtyFlags = -1L;

    public Service(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids. The null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private Service(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3],
                (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound; the pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A value of 2 flags a full rebind. setVariable ORs in 1, so after both the flags read
            // 3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler; other ids return false.
        if (18 == variableId) {
            this.handler = (NoticeDialog) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            // Listeners hear of the new handler before the rebind, which only clears the flags.
            notifyPropertyChanged(18);
            super.requestRebind();
            return true;
        }
        // Any other id stores nothing.
        return false;
    }
}
