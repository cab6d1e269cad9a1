package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.dialog2.ActionWrapper;

/**
 * Binds dialog_send_email_code, the captcha dialog (ActionWrapper): the captcha's input, the close
 * icon, the captcha image, its progress, the confirm text and a divider. ActionWrapper sets the
 * listeners itself, so no expression is bound.
 */
public final class DialogSendEmailCodeBinding extends SearchBarBinding {

    public long dirtyFlags = -1L;

    public DialogSendEmailCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private DialogSendEmailCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; 1 to 6 are the views in the base's order.
        super(bindingComponent, root, (EditText) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (ProgressBar) bindings[4], (TextView) bindings[5], (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        searchInput.setTag(null);
        clearButton.setTag(null);
        searchIcon.setTag(null);
        progressBar.setTag(null);
        hintText.setTag(null);
        dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 42) {
            return false;
        }
        this.mViewModel = (ActionWrapper) variable;
        return true;
    }

    @Override
    public final void executeBindings() {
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
