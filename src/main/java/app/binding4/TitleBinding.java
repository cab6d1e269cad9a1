/*
 * Holds a title view and a count view, and a MediaItem state that a subclass receives through
 * setState. No observed-field slots are reserved, so this class watches nothing for changes.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
  @Bindable
  public MediaItem mState;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView countView;

  public TitleBinding(Object _bindingComponent, View _root,
      TextView titleView, TextView countView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.countView = countView;
  }

  public abstract void setState(@Nullable MediaItem state);
}
