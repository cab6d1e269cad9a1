/*
 * Declares the search screen binding: a text field, a clear icon, a result list, a no-result text
 * and two nested bindings, hotLayout and tabsLayout, for included layouts. Four bindable variables
 * (searchModel, listLayoutManager, navigator, listState) drive what ActivitySearchBindingImpl
 * shows.
 */
package app.binding4;

import app.movies.SearchViewModel;
import app.search.SearchActivity;
import app.settings2.UserViewModel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final SearchHotBinding hotLayout;

  @NonNull
  public final SearchTabsBinding tabsLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView noResultText;

  @Bindable
  public SearchViewModel searchModel;

  @Bindable
  public RecyclerView.LayoutManager listLayoutManager;

  @Bindable
  public SearchActivity navigator;

  @Bindable
  public UserViewModel listState;

  public ActivitySearchBinding(Object _bindingComponent, View _root,
      EditText searchInput, ImageView clearButton, SearchHotBinding hotLayout,
      SearchTabsBinding tabsLayout, RecyclerView resultList, TextView noResultText) {
    // The 6 matches the six observed slots ActivitySearchBindingImpl uses: 0 to 5, covering four
    // LiveData values of searchModel and the two nested bindings.
    super(_bindingComponent, _root, 6);
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.hotLayout = hotLayout;
    this.tabsLayout = tabsLayout;
    this.resultList = resultList;
    this.noResultText = noResultText;
  }
}
