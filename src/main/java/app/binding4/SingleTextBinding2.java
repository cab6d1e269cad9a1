/*
 * Abstract binding that keeps a single TextView from its layout and passes 0 observed local fields
 * to ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding2 extends ViewDataBinding {
   @NonNull
   public final TextView textView;

   public SingleTextBinding2(Object bindingComponent, View root, TextView textView) {
      super(bindingComponent, root, 0);
      this.textView = textView;
   }
}
