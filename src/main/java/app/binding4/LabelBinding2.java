/*
 * Abstract binding that keeps one TextView, captionView, and passes 0 observed local fields to
 * ViewDataBinding.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding2 extends ViewDataBinding {
   @NonNull
   public final TextView captionView;

   public LabelBinding2(Object bindingComponent, View root, TextView captionView) {
      super(bindingComponent, root, 0);
      this.captionView = captionView;
   }
}
