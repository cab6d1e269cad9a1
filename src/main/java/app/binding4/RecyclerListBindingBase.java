/*
 * Base binding holding one RecyclerView, passed in by the subclass that maps it; the 0 given to
 * super means no observed fields.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBindingBase extends ViewDataBinding {
   @NonNull
   public final RecyclerView recyclerView;

   public RecyclerListBindingBase(Object bindingComponent, View root, RecyclerView recyclerView) {
      super(bindingComponent, root, 0);
      this.recyclerView = recyclerView;
   }
}
