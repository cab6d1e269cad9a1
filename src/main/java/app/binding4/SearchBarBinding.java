/*
 * Holds the views of a search bar (an input field, a clear button, a search icon, a progress bar,
 * hint text and a divider) and an ActionWrapper in a @Bindable field. Every view field is final
 * and set once in the constructor, and no setter for the view model is declared here.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.ActionWrapper;

public abstract class SearchBarBinding extends ViewDataBinding {
  @Bindable
  public ActionWrapper mViewModel;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerView;

  public SearchBarBinding(Object _bindingComponent, View _root,
      EditText searchInput, ImageView clearButton,
      ImageView searchIcon, ProgressBar progressBar,
      TextView hintText, View dividerView) {
    // Reserves one observed-field slot for a subclass to register against.
    super(_bindingComponent, _root, 1);
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.searchIcon = searchIcon;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.dividerView = dividerView;
  }
}
