/*
 * Abstract data-binding base for a layout exposing one Banner view; it passes zero observed-field
 * slots to the superclass.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class BannerBinding extends ViewDataBinding {

  @NonNull public final Banner banner;

  public BannerBinding(Object _bindingComponent, View _root, Banner banner) {
    super(_bindingComponent, _root, 0);
    this.banner = banner;
  }
}
