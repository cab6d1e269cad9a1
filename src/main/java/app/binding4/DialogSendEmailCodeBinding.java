package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds dialog_send_email_code, which only the mapper names: the root alone. */
public final class DialogSendEmailCodeBinding extends RootOnlyBinding {
    public DialogSendEmailCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
