/*
 * Keeps a form's five EditText inputs and its confirm button as final fields for subclasses. It
 * also declares two bindable variables: a DetailActivity as formModel and a ResendCodeViewModel as
 * settings. The constructor only stores the views and evaluates nothing.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import ui.screens.DetailActivity;

public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final EditText formAddressInput;
    @NonNull
    public final EditText formEmailInput;
    @Bindable
    public DetailActivity formModel;
    @NonNull
    public final EditText formNameInput;
    @NonNull
    public final EditText formNoteInput;
    @NonNull
    public final EditText formPhoneInput;
    @NonNull
    public final Button confirmButton;
    @Bindable
    public ResendCodeViewModel settings;

    public FormBinding(Object _bindingComponent, View _root, Button saveButton, EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, EditText noteInput) {
        // The 9 reserves nine observable field slots in ViewDataBinding.
        super(_bindingComponent, _root, 9);
        // saveButton is stored as confirmButton. The other parameters go to the fields with
        // matching names.
        this.confirmButton = saveButton;
        this.formNameInput = nameInput;
        this.formEmailInput = emailInput;
        this.formPhoneInput = phoneInput;
        this.formAddressInput = addressInput;
        this.formNoteInput = noteInput;
    }
}
