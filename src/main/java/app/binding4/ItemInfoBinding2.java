/*
 * Holds the icon, title, subtitle and divider views of an info row, along with an InfoItem in
 * mData. No setter for mData is declared here.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import spx.InfoItem;

public abstract class ItemInfoBinding2 extends ViewDataBinding {
  @Bindable
  public InfoItem mData;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View divider;

  public ItemInfoBinding2(Object _bindingComponent, View _root,
      ImageView iconView, TextView titleView,
      TextView subtitleView, View divider) {
    // Reserves one observed-field slot; the four views are final and assigned once here.
    super(_bindingComponent, _root, 1);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.divider = divider;
  }
}
