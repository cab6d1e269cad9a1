package app.binding4;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.ExitDialog;
import app.settings2.UserViewModel;

/**
 * Base binding of the exit dialog (dialog_exit): the dialog as handler and the shared user view
 * model that ExitDialog passes along.
 */
public abstract class ExitDialogBinding extends ViewDataBinding {

    @Bindable
    public ExitDialog handler;

    @Bindable
    public UserViewModel userViewModel;

    public ExitDialogBinding(Object bindingComponent, View root) {
        // No observable fields.
        super(bindingComponent, root, 0);
    }
}
