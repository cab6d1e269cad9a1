/*
 * Declares the binding for a layout with three nested item bindings and a label, driven by a
 * title, a count and three Movie values. The @Bindable fields hold those values, and the abstract
 * setters are left for a subclass to implement.
 */
package app.binding4;

import adv.Movie;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  @Bindable
  public String mTitle;

  @Bindable
  public Movie mFirstActor;

  @Bindable
  public Movie mSecondActor;

  @Bindable
  public Movie mThirdActor;

  @Bindable
  public Integer mCount;

  /**
   * Nested bindings for the three item layouts; they are fixed at construction and never
   * reassigned.
   */
  @NonNull
  public final MovieItemBindingBase firstButton;

  @NonNull
  public final MovieItemBindingBase secondButton;

  @NonNull
  public final MovieItemBindingBase thirdButton;

  @NonNull
  public final TextView label;

  public DetailBinding(Object _bindingComponent, View _root,
      MovieItemBindingBase firstButton,
      MovieItemBindingBase secondButton,
      MovieItemBindingBase thirdButton, TextView label) {
    // The third argument reserves three observed-field slots in ViewDataBinding for the subclass
    // to register against.
    super(_bindingComponent, _root, 3);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.label = label;
  }

  public abstract void setCount(@Nullable Integer count);

  public abstract void setFirstActor(@Nullable Movie firstActor);

  public abstract void setSecondActor(@Nullable Movie secondActor);

  public abstract void setThirdActor(@Nullable Movie thirdActor);

  public abstract void setTitle(@Nullable String title);
}
