package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import app.settings.UpdatePasswordActivity;

/**
 * Holds confirmButton plus two bindable variables. The 4 passed to super reserves that many slots
 * for observed fields.
 */
public abstract class ChangePasswordBindingBase extends ViewDataBinding {
   @NonNull
   public final TextView confirmButton;
   @Bindable
   public ResendCodeViewModel viewModel;
   @Bindable
   public UpdatePasswordActivity activity;

   public ChangePasswordBindingBase(Object bindingComponent, View root, TextView confirmButton) {
      super(bindingComponent, root, 4);
      this.confirmButton = confirmButton;
   }
}
