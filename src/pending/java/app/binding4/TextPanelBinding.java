package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import app.settings.UpdatePasswordActivity;

/**
 * Holds messageView plus two bindable variables. The 4 passed to super reserves that many slots
 * for observed fields.
 */
public abstract class TextPanelBinding extends ViewDataBinding {
   @NonNull
   public final TextView messageView;
   @Bindable
   public ResendCodeViewModel viewModel;
   @Bindable
   public UpdatePasswordActivity item;

   public TextPanelBinding(Object bindingComponent, View root, TextView messageView) {
      super(bindingComponent, root, 4);
      this.messageView = messageView;
   }
}
