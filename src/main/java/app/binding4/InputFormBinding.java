/*
 * Abstract binding holding an edit field, an icon and a linear container, plus two bindable
 * variables of types FeedbackActivity and FormValidityViewModel. Passing 4 to ViewDataBinding
 * reserves four observed local-field slots, so the binding can register up to four observables by
 * index.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.FormValidityViewModel;
import app.settings.FeedbackActivity;

public abstract class InputFormBinding extends ViewDataBinding {
   @NonNull
   public final EditText inputField;
   @NonNull
   public final ImageView iconView;
   @NonNull
   public final LinearLayout containerLayout;
   @Bindable
   public FeedbackActivity formData;
   @Bindable
   public FormValidityViewModel formViewModel;

   public InputFormBinding(Object bindingComponent, View root, EditText inputField, ImageView iconView, LinearLayout containerLayout) {
      super(bindingComponent, root, 4);
      this.inputField = inputField;
      this.iconView = iconView;
      this.containerLayout = containerLayout;
   }
}
