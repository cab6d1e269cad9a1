package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.UpdateInfo;

/**
 * Base of the version dialog (dialog_version): two buttons, the title and the content text, and
 * the dialog as its one variable.
 */
public abstract class UpdateDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    @Nullable
    public UpdateInfo mUpdateInfo;

    public UpdateDialogBindingBase(Object bindingComponent, View root, Button button, Button secondButton,
            TextView tvContent, TextView tvTitle) {
        super(bindingComponent, root, 0);
        this.button = button;
        this.secondButton = secondButton;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
