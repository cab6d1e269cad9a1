/*
 * Abstract data-binding base exposing an ImageView and a RecyclerView, plus two bindable
 * variables: item holding a ChannelListActivity and viewModel holding a ChannelAdapter. It
 * reserves one observed-field slot in the superclass.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.ChannelListActivity;
import app.video.adapter.ChannelAdapter;

public abstract class ListBinding2  extends ViewDataBinding {
  @Bindable public ChannelListActivity item;
  @NonNull public final ImageView image;
  @Bindable public ChannelAdapter viewModel;
  @NonNull public final RecyclerView recyclerView;

  public ListBinding2(Object _bindingComponent, View _root, ImageView image, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 1);
    this.image = image;
    this.recyclerView = recyclerView;
  }
}
