/*
 * Binding base for a dialog with a confirm button, two EditTexts and two TextViews. It also holds
 * two bindable variables, a ScreenHost and a ResendCodeViewModel, for a subclass to read when
 * binding.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ui.screens.ScreenHost;
import app.movies.ResendCodeViewModel;

public abstract class EditDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText titleEdit;

    @NonNull
    public final EditText bodyEdit;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView cancelText;

    @Bindable
    public ScreenHost dialogModel;

    @Bindable
    public ResendCodeViewModel settingsModel;

    public EditDialogBinding(Object obj, View view, Button button, EditText firstEditText, EditText secondEditText,
            TextView firstTextView, TextView secondTextView) {
        // Gives ViewDataBinding six observed local-field slots for the subclass's registrations.
        super(obj, view, 6);
        this.confirmButton = button;
        this.titleEdit = firstEditText;
        this.bodyEdit = secondEditText;
        this.detailText = firstTextView;
        this.cancelText = secondTextView;
    }
}
