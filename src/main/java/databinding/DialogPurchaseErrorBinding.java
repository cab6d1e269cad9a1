package databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PurchaseErrorDialog;

/**
 * Base binding of the purchase error dialog (dialog_purchase_error): the dialog as handler.
 */
public abstract class DialogPurchaseErrorBinding extends ViewDataBinding {

    @Bindable
    public PurchaseErrorDialog handler;

    public DialogPurchaseErrorBinding(Object bindingComponent, View root) {
        // No observable fields.
        super(bindingComponent, root, 0);
    }
}
