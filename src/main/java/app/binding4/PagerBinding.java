/*
 * Holds a button, a pull-to-refresh layout and a ViewPager2, plus a VideoFragment and a
 * TrailerViewModel in @Bindable fields. No setters for those fields are declared here.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.movies.TrailerViewModel;
import ui.home.VideoFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PagerBinding extends ViewDataBinding {
  @Bindable
  public VideoFragment mModel;

  @Bindable
  public TrailerViewModel mPageViewModel;

  @NonNull
  public final Button button;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 pager;

  public PagerBinding(Object _bindingComponent, View _root,
      Button button, SmartRefreshLayout refreshLayout,
      ViewPager2 pager) {
    // Two observed-field slots are reserved for a subclass, and the three views are final and
    // assigned once here.
    super(_bindingComponent, _root, 2);
    this.button = button;
    this.refreshLayout = refreshLayout;
    this.pager = pager;
  }
}
