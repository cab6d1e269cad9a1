/*
 * Gives typed access to a bottom navigation bar and a FrameLayout container. It has no bindable
 * data and reserves zero observed-field slots.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final FrameLayout container;

  public MainNavBinding(Object _bindingComponent, View _root,
      BottomNavigationView navigationView,
      FrameLayout container) {
    super(_bindingComponent, _root, 0);
    this.navigationView = navigationView;
    this.container = container;
  }
}
