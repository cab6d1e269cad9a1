/*
 * Binds a card overlay with two image views to a DialogHelper. Each image gets a ClickForwarder,
 * and a click comes back through onItemClick carrying that forwarder's number. Tapping the first
 * image dismisses the helper, allowing state loss. Tapping the second runs the static onConfirm
 * callback, if one is set, and then the companion dismiss. The helper is only read when a click
 * arrives, so executeBindings just attaches the two click handlers when bit 0x2 is set. The
 * constructor sets that bit through invalidateAll. Every read and write of dirtyFlags here is done
 * under the instance lock.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.DialogFragment;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import com.app.R;
import app.dialog2.DialogHelper;

public final class DialogFragmentBinding extends OverlayBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Maps R.id.container to slot 3 of the array built by mapBindings, which the private
     * constructor casts to FrameLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 3);
    }

    // listeners
    @Nullable
    public final ClickForwarder mCallback1;
    @Nullable
    public final ClickForwarder mCallback2;

    // variable values
    public long dirtyFlags = -1;

    public DialogFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses four slots: the root card is read from 0, the two images from 1 and 2, and the
        // container from 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (IncludedLayouts) null, sViewsWithIds));
    }

    private DialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
                (FrameLayout) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[2]);
        // Resets the tags to null once the views are held in fields.
        this.imageView.setTag(null);
        this.overlayImageView.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        // The numbers given to ClickForwarder come back as sourceId in onClick and must match its
        // cases: 1 is imageView and 2 is overlayImageView.
        mCallback2 = new ClickForwarder(this, 2);
        // Replaces the initial -1 with exactly 0x2 and requests a rebind, so the first
        // executeBindings attaches both click handlers.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 18 is taken; any other id leaves state untouched and returns false, so the
        // caller knows it was not handled.
        if (18 == variableId) {
            this.helper = (DialogHelper) variable;
            synchronized (this) {
                // Bit 0x1 marks a new helper, but executeBindings does not test it, since both
                // click cases read this.helper at the moment of the click.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                DialogFragment viewModel = this.helper;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A null helper makes the click do nothing.
                if (viewModelJavaLangObjectNull) {


                    viewModel.dismissAllowingStateLoss();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                DialogHelper viewModel = this.helper;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // onConfirm is read from a static field of DialogHelper on each click. When it
                    // is null, only the callback is skipped and dismiss still runs.
                    kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = DialogHelper.onConfirm;
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                    DialogHelper.Companion.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during the bind sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2. After setVariable alone the flags are 0x1, and nothing
        // below runs.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindClickInterval(this.imageView, 0, (ClickForwarder) mCallback1);
            BindingAdapters.bindClickInterval(this.overlayImageView, 0, (ClickForwarder) mCallback2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including 0x1 after a helper change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change notification can mark anything dirty.
        return false;
    }
}
