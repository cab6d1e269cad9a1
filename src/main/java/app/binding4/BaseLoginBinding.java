/*
 * Abstract data binding for a form with a submit button, two text inputs and a title text. It
 * exposes a ResendCodeViewModel and a ResultActivity as bindable variables for a subclass to read
 * when binding. The constructor stores each passed view in its field and reserves three
 * observed-field slots in ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import ui.screens.ResultActivity;

public abstract class BaseLoginBinding extends ViewDataBinding

    {
        @NonNull public final Button submitButton;
        @NonNull public final EditText phoneInput;
        @NonNull public final EditText passwordInput;
        @NonNull public final TextView titleText;

        @Bindable
        public ResendCodeViewModel viewModel;
        @Bindable
        public ResultActivity resultActivity;

        public BaseLoginBinding(Object obj, View root, Button btAcceptSubscription, EditText etEmail, EditText etPassword, TextView textView19) {
            super(obj, root, 3);
            submitButton = btAcceptSubscription;
            phoneInput = etEmail;
            passwordInput = etPassword;
            titleText = textView19;
        }
    }
