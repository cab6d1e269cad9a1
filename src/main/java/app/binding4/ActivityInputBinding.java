/*
 * Declares the binding for an input layout with one button, two editable fields and two labels,
 * all handed in through the constructor. It also holds two bindable variables, searchText of type
 * SearchTextState and inputViewModel of type ResendCodeViewModel.
 */
package app.binding4;

import app.movies.ResendCodeViewModel;
import ui.screens.SearchTextState;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityInputBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @Bindable
  public SearchTextState searchText;

  @Bindable
  public ResendCodeViewModel inputViewModel;

  public ActivityInputBinding(Object _bindingComponent, View _root,
      Button submitButton, EditText firstInput, EditText secondInput, TextView firstLabel,
      TextView secondLabel) {
    // The 3 sizes the base class's table of observed fields, which the onFieldChange of a concrete
    // binding indexes by slot.
    super(_bindingComponent, _root, 3);
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }
}
