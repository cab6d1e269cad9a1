/*
 * Abstract binding for a layout with two buttons and a bindable PraiseDialog variable; the
 * constructor stores both buttons and passes 0 to ViewDataBinding as its count of observed local
 * fields.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.PraiseDialog;

public abstract class ButtonPairBinding extends ViewDataBinding {
   @NonNull
   public final Button firstButton;
   @NonNull
   public final Button secondButton;
   @Bindable
   public PraiseDialog dialog;

   public ButtonPairBinding(Object bindingComponent, View root, Button firstButton, Button secondButton) {
      super(bindingComponent, root, 0);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
   }
}
