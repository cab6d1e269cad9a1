package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.screen.ScreenHost;
import app.movies.ResendCodeViewModel;

public abstract class EditDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @Bindable
    public ScreenHost host;

    @Bindable
    public ResendCodeViewModel viewModel;

    public EditDialogBinding(Object obj, View view, Button button, EditText firstEditText, EditText secondEditText,
            TextView firstTextView, TextView secondTextView) {
        // This reserves six observable slots for the subclass's LiveData registrations.
        super(obj, view, 6);
        this.button = button;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }
}
