/*
 * Declares a binding that holds an enabled flag and two texts in @Bindable fields, set through
 * abstract setters, plus an abstract refresh for a subclass to implement. It keeps no views as
 * fields.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBinding extends ViewDataBinding {
  @Bindable
  public Boolean mEnabled;

  @Bindable
  public String mPrimaryText;

  @Bindable
  public String mSecondaryText;

  public FlagBinding(Object _bindingComponent, View _root) {
    // Zero observed-field slots are reserved, so nothing in this class is watched for changes.
    super(_bindingComponent, _root, 0);
  }

  public abstract void setPrimaryText(@Nullable String primaryText);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void refresh();

  public abstract void setSecondaryText(@Nullable String secondaryText);
}
