/*
 * Abstract data-binding base exposing the layout's BannerData element as a final field, passing
 * zero observed-field slots to the superclass.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ad.view.BannerData;

public abstract class PanelBinding extends ViewDataBinding {

  @NonNull public final BannerData content;

  public PanelBinding(Object bindingComponent, View root, BannerData content){
    super(bindingComponent, root, 0);
    this.content = content;
  }
}
