/*
 * Abstract data-binding base for a dialog layout. It holds two buttons, a message text view and
 * the bindable ShareDialog that DialogBindingImpl fills in and reads on clicks.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ShareDialog;

public abstract class DialogBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @Bindable
    public ShareDialog dialogModel;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView messageText;

    public DialogBinding(Object obj, View view, Button cancelMoveAllBtn, Button mBtnDownAll, TextView buttonPopBg) {
        // No observable slots are reserved, and the views are stored in the order confirm, cancel,
        // message.
        super(obj, view, 0);
        this.confirmButton = cancelMoveAllBtn;
        this.cancelButton = mBtnDownAll;
        this.messageText = buttonPopBg;
    }
}
