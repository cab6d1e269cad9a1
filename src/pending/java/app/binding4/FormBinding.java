package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import ui.screen.DetailActivity;

/**
 * Abstract base holding five text inputs and a save button. formModel and settings are left for a
 * subclass to bind.
 */
public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText emailInput;
    @Bindable
    public DetailActivity formModel;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final Button saveButton;
    @Bindable
    public ResendCodeViewModel settings;

    public FormBinding(Object _bindingComponent, View _root, Button saveButton, EditText nameInput, EditText emailInput, EditText phoneInput, EditText addressInput, EditText noteInput) {
        // 9 is the number of observable local fields a subclass may register.
        super(_bindingComponent, _root, 9);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.noteInput = noteInput;
    }
}
