/*
 * Declares the binding for a layout holding a tab strip and a ViewPager2 inside a
 * ConstraintLayout; ActivitySearchBindingImpl holds it as tabsLayout.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class SearchTabsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  public SearchTabsBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TabLayout tabLayout, ViewPager2 pager) {
    // No observed-field slots and no bindable variables: the views are exposed as they are.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }
}
