/*
 * Declares a binding with three TextViews and a bindable StatsViewModel, whose concrete form is
 * ItemStatsBindingImpl.
 */
package app.binding4;

import app.dialog2.StatsViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStatsBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  public StatsViewModel viewModel;

  public ItemStatsBinding(Object _bindingComponent, View _root,
      TextView firstText, TextView secondText, TextView thirdText) {
    // One slot, used by ItemStatsBindingImpl as slot 0 for viewModel.statusLive.
    super(_bindingComponent, _root, 1);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
