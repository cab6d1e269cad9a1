/*
 * Declares a list layout binding with a RecyclerView and a title TextView, plus bindable variables
 * holding a VideoFunDialog, a layout manager and a VideoDetailViewModel.
 */
package app.binding4;

import app.dialog2.VideoFunDialog;
import app.movies.VideoDetailViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @Bindable
  public VideoFunDialog itemsViewModel;

  @Bindable
  public RecyclerView.LayoutManager layoutManager;

  @Bindable
  public VideoDetailViewModel listViewModel;

  public FragmentListBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView, TextView titleText) {
    // Two observed-field slots are reserved in the base class for a concrete binding's
    // onFieldChange.
    super(_bindingComponent, _root, 2);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
