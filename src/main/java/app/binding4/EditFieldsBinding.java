/*
 * Abstract binding base for a form with four text inputs and a status TextView, exposing a
 * ResendCodeViewModel and a SetAccountActivity as bindable variables for subclasses.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import app.settings.SetAccountActivity;

public abstract class EditFieldsBinding extends ViewDataBinding
{

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final EditText fourthInput;

    @NonNull
    public final TextView statusView;

    /**
     * Plain bindable fields: assigning them directly requests no rebind, so subclasses must route
     * changes through their own setters.
     */
    @Bindable
    public ResendCodeViewModel viewModel;

    @Bindable
    public SetAccountActivity userModel;




    public EditFieldsBinding(Object bindingComponent, View root, EditText firstInput, EditText secondInput,
                             EditText thirdInput, EditText fourthInput, TextView statusView)
    {
        // The 8 sizes the table of observed local fields that subclasses register into by slot
        // number.
        super(bindingComponent, root, 8);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.statusView = statusView;
    }
}
