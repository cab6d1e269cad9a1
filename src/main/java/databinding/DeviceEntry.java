/*
 * Binds the purchase-error dialog layout. It keeps the OK button and creates a ClickForwarder with
 * id 1 whose clicks arrive in onItemClick, which dismisses the handler dialog once setVariable has
 * stored it. executeBindings attaches the forwarder to the button only when bit 2 is set. Setting
 * the handler raises bit 1, which needs no view work because onItemClick reads handler at click
 * time.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.ui.click.PurchaseErrorDialog;

/**
 * Binds dialog_purchase_error (the com.common mapper builds it under this name): slot 1 the OK
 * button, which closes the dialog. Dirty bits: 1 handler, 2 full rebind.
 */
public final class DeviceEntry extends DialogPurchaseErrorBinding implements ClickForwarder.ItemClickCallback {

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to the full-rebind bit.
     */
    public long dirtyFlags = -1L;

    @NonNull
    private final Button okButton;

    /**
     * Made once in the constructor and handed to the button on each full rebind.
     */
    @Nullable
    public final ClickForwarder okClickListener;

    public DeviceEntry(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private DeviceEntry(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.okButton = (Button) bindings[1];
        this.okButton.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first binding pass has a listener to attach.
        this.okClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Does nothing until the handler is set.
        PurchaseErrorDialog dialog = this.handler;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The listener never changes, so it is set on a full rebind only.
        if ((dirtyFlags & 2L) != 0L) {
            BindingAdapters.bindClickInterval(this.okButton, 0, this.okClickListener);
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler; other ids return false.
        if (18 == variableId) {
            // The cast throws ClassCastException when a value of another type is passed under id
            // 18.
            this.handler = (PurchaseErrorDialog) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(18);
            // Bit 1 alone leads executeBindings to no view change; the stored handler is used on
            // the next click.
            super.requestRebind();
            return true;
        }
        return false;
    }
}
