/*
 * Declares a binding for an info row: two images and two texts from the layout, and a bindable
 * Movie whose setter is left abstract for the concrete binding.
 */
package app.binding4;

import adv.Movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @Bindable
  public Movie info;

  public ItemInfoBinding(Object _bindingComponent, View _root,
      ImageView coverImage, ImageView badgeImage, TextView nameText, TextView valueText) {
    // No observed-field slots are reserved, so nothing here is registered for change callbacks.
    super(_bindingComponent, _root, 0);
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  /**
   * The concrete binding decides how a new Movie is stored and rebound.
   */
  public abstract void setInfo(@Nullable Movie info);
}
