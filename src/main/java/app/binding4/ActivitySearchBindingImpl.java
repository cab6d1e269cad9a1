/*
 * Binds the search screen by recording changes as bits in mDirtyFlags and applying them in
 * executeBindings. setVariable and onFieldChange only set bits and request a rebind.
 * executeBindings snapshots and clears the bits, re-reads only the searchModel LiveData values
 * whose bits are set, and derives the clear button's and result list's visibility. It then fills
 * the search field and adapter, pushes variables into hotLayout, and finally rebinds both included
 * layouts. Taps on the clear icon and the no-result text return through ClickForwarder ids 1 and 2
 * to onItemClick.
 */
package app.binding4;

import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.movies.SearchViewModel;
import app.search.SearchActivity;
import app.settings2.UserViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonor.base.BaseBindingActivity;
import com.b.R;
import data.ListStatus;
import app.listeners2.ClickForwarder;

import java.util.List;

public final class ActivitySearchBindingImpl extends ActivitySearchBinding implements ClickForwarder.ItemClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // There are eight binding slots. The include tags under the root (slot 0) fill slot 5 with the
    // include_search_hot binding and slot 6 with the include_search_result binding, and the view
    // with id clTitle goes to slot 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    int[] _rid = {5,6};
    String[] _find = {"include_search_hot","include_search_result"};
    int[] _layout = {R.layout.include_search_hot,R.layout.include_search_result};
    sIncludes.setIncludes(0, _find, _rid, _layout);
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clTitle, 7);
  }
  // views
  @NonNull
  public final ConstraintLayout root;
  // variables
  @Nullable
  public final ClickForwarder backCallback;
  /**
   * clearCallback reports source id 1 and backCallback id 2; onItemClick switches on these ids.
   */
  @Nullable
  public final ClickForwarder clearCallback;

  // writes the edited text back into searchModel.selectedValue
  public InverseBindingListener textWatcherListener = new InverseBindingListener() {

    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
      SearchViewModel viewModel = searchModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelSelectedValue = viewModel.getSelectedValue();
        if (viewModelSelectedValue != null) {
          viewModelSelectedValue.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Bits 0x1, 0x2, 0x8 and 0x10 mean the searchQuery, selectedValue, displayItems or searchEnabled
   * LiveData fired. Bits 0x4 and 0x20 mean tabsLayout or hotLayout changed. Bits 0x40 to 0x200
   * mean one of the four variables was set, and 0x400 means a full rebind. Higher bits are only
   * set on the local copy inside executeBindings.
   */
  public long mDirtyFlags = -1L;
  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree into eight slots using sIncludes and sViewsWithIds; the
    // private constructor casts each slot to its type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (EditText) bindings[1]
        , (ImageView) bindings[2]
        , (SearchHotBinding) bindings[5]
        , (SearchTabsBinding) bindings[6]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[3]
        );
    final ConstraintLayout bindingLocal = (ConstraintLayout) bindings[7];
    // Clears the tags mapBindings used to locate these views.
    this.searchInput.setTag(null);
    this.clearButton.setTag(null);
    setContainedBinding(this.hotLayout);
    setContainedBinding(this.tabsLayout);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.resultList.setTag(null);
    this.noResultText.setTag(null);
    // Stores this binding on the root view so it can be looked up from there.
    setRootTag(root);
    // listeners
    this.backCallback = new ClickForwarder(this, 2);
    this.clearCallback = new ClickForwarder(this, 1);
    // Starts with a full rebind so the first pass runs every step, including the listener setup
    // gated on 0x400.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Plain assignment is enough because every mask tested against the stored bits in
      // executeBindings contains 0x400.
      mDirtyFlags = 1024L;
    }
    // The nested bindings are marked dirty too, so the executeBindingsOn calls at the end of the
    // next pass rebind them completely.
    hotLayout.invalidateAll();
    tabsLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // The lock covers only this object's flags; the nested bindings answer for their own.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (hotLayout.hasPendingBindings()) {
      return true;
    }
    if (tabsLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each known id stores the value, sets its own bit, notifies observers of that property and
    // schedules a rebind. An unknown id changes nothing and returns false. A value of the wrong
    // type throws ClassCastException at the cast.
    if (42 == variableId) {
      this.searchModel = (SearchViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(42);
      super.requestRebind();
    }
    else if (19 == variableId) {
      this.listLayoutManager = (RecyclerView.LayoutManager) variable;
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(19);
      super.requestRebind();
    }
    else if (18 == variableId) {
      this.navigator = (SearchActivity) variable;
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      notifyPropertyChanged(18);
      super.requestRebind();
    }
    else if (17 == variableId) {
      this.listState = (UserViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      notifyPropertyChanged(17);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Handing the same owner to both nested bindings makes their LiveData bindings observe under
    // this screen's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    hotLayout.setLifecycleOwner(lifecycleOwner);
    tabsLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0, 1, 3 and 4 are the LiveData registrations made in executeBindings, and slots 2 and
    // 5 carry changes from tabsLayout and hotLayout. Each handler sets its bit only when fieldId
    // is 0, a change of the whole object, and returns true so the base class schedules a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchModelSearchQuery((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeSearchModelSelectedValue((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeTabsLayout((SearchTabsBinding) object, fieldId);
      case 3 :
        return onChangeSearchModelDisplayItems((MutableLiveData) object, fieldId);
      case 4 :
        return onChangeSearchModelSearchEnabled((MutableLiveData) object, fieldId);
      case 5 :
        return onChangeHotLayout((SearchHotBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchModelSearchQuery(MutableLiveData SearchModelSearchQuery, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchModelSelectedValue(MutableLiveData SearchModelSelectedValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTabsLayout(SearchTabsBinding TabsLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchModelDisplayItems(MutableLiveData SearchModelDisplayItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchModelSearchEnabled(MutableLiveData SearchModelSearchEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHotLayout(SearchHotBinding HotLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying then zeroing under the lock means a change that lands during this pass sets fresh
      // bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The variables are read once into locals, so a setVariable on another thread cannot swap them
    // in the middle of this pass.
    SearchViewModel searchModel = this.searchModel;
    RecyclerView.LayoutManager listLayoutManager = this.listLayoutManager;
    SearchActivity navigator = this.navigator;
    UserViewModel listState = this.listState;

    String searchQueryValue;
    String selectedValue;
    boolean selectedValueNotNull;
    LiveData displayItemsLive;
    ListStatus listStatus;
    List displayItems;
    boolean searchEnabled;
    // 0x45b is 0x400, 0x40, 0x10, 0x8, 0x2 and 0x1 combined: any LiveData change, a new
    // searchModel or a full rebind requires re-reading some searchModel value.
    if ((dirtyFlags & 0x45bL) != 0L) {
        if ((dirtyFlags & 0x441L) != 0L) {
            // read searchModel.searchQuery.value
            LiveData searchQueryLive = searchModel != null ? searchModel.getSearchQuery() : null;
            // Points observer slot 0 at the current LiveData; when searchModel is null, null is
            // passed and the old observation ends.
            updateLiveDataRegistration(0, searchQueryLive);
            searchQueryValue = searchQueryLive != null ? (String) searchQueryLive.getValue() : null;
        } else {
            searchQueryValue = null;
        }
        if ((dirtyFlags & 0x442L) != 0L) {
            // read searchModel.selectedValue.value
            LiveData selectedValueLive = searchModel != null ? searchModel.getSelectedValue() : null;
            updateLiveDataRegistration(1, selectedValueLive);
            selectedValue = selectedValueLive != null ? (String) selectedValueLive.getValue() : null;
            selectedValueNotNull = selectedValue != null;
            // These branch bits record whether the text is non-null, so the length check further
            // down runs only in that case.
            if (selectedValueNotNull) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        } else {
            selectedValue = null;
            selectedValueNotNull = false;
        }
        if ((dirtyFlags & 0x448L) != 0L) {
            // read searchModel.displayItems.value and searchModel.listStatus
            if (searchModel != null) {
                displayItemsLive = searchModel.getDisplayItems();
                listStatus = searchModel.getListStatus();
            } else {
                displayItemsLive = null;
                listStatus = null;
            }
            updateLiveDataRegistration(3, displayItemsLive);
            displayItems = displayItemsLive != null ? (List) displayItemsLive.getValue() : null;
        } else {
            displayItemsLive = null;
            listStatus = null;
            displayItems = null;
        }
        if ((dirtyFlags & 0x458L) != 0L) {
            // read searchModel.searchEnabled.value
            LiveData searchEnabledLive = searchModel != null ? searchModel.getSearchEnabled() : null;
            updateLiveDataRegistration(4, searchEnabledLive);
            // safeUnbox turns a missing value into false.
            searchEnabled = ViewDataBinding.safeUnbox(searchEnabledLive != null ? (Boolean) searchEnabledLive.getValue() : null);
            if (searchEnabled) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        } else {
            searchEnabled = false;
        }
    } else {
        searchEnabled = false;
        searchQueryValue = null;
        displayItemsLive = null;
        displayItems = null;
        selectedValue = null;
        listStatus = null;
        selectedValueNotNull = false;
    }
    View.OnTouchListener touchListener;
    if ((dirtyFlags & 0x400L) != 0L) {
        touchListener = TouchListeners.INSTANCE;
    } else {
        touchListener = null;
    }
    boolean displayItemsNotNull;
    // displayItems is read above only under 0x448. If only searchEnabled changed (0x10),
    // displayItemsLive and displayItems are still null here, so they are fetched and slot 3 is
    // re-registered.
    if ((dirtyFlags & 0x10000L) != 0L) {
        if (searchModel != null) {
            displayItemsLive = searchModel.getDisplayItems();
        }
        updateLiveDataRegistration(3, displayItemsLive);
        if (displayItemsLive != null) {
            displayItems = (List) displayItemsLive.getValue();
        }
        displayItemsNotNull = displayItems != null;
    } else {
        displayItemsNotNull = false;
    }
    // For example, selectedValue "ab" sets 0x1000 and has length 2, so clearVisible is true; ""
    // has length 0 and null sets 0x800, and both hide the button.
    boolean selectedNotEmpty = (dirtyFlags & 0x1000L) != 0L && (selectedValue != null ? selectedValue.length() : 0) > 0;
    boolean clearVisible = (dirtyFlags & 0x442L) != 0L && selectedValueNotNull && selectedNotEmpty;
    boolean hasItems;
    if ((dirtyFlags & 0x458L) != 0L) {
        // Results need search enabled and a non-null list; the 0x4000 bit then asks for the list's
        // size, fetched again for the same reason as above.
        hasItems = searchEnabled && displayItemsNotNull;
        if (hasItems) {
            dirtyFlags |= 0x4000L;
        } else {
            dirtyFlags |= 0x2000L;
        }
    } else {
        hasItems = false;
    }
    boolean itemsNotEmpty;
    if ((dirtyFlags & 0x4000L) != 0L) {
        if (searchModel != null) {
            displayItemsLive = searchModel.getDisplayItems();
        }
        updateLiveDataRegistration(3, displayItemsLive);
        if (displayItemsLive != null) {
            displayItems = (List) displayItemsLive.getValue();
        }
        itemsNotEmpty = (displayItems != null ? displayItems.size() : 0) > 0;
    } else {
        itemsNotEmpty = false;
    }
    long resultDirty = dirtyFlags & 0x458L;
    // With search enabled and a three-item list the result list is shown; an empty list, a null
    // list or disabled search hides it.
    boolean resultVisible = resultDirty != 0L && hasItems && itemsNotEmpty;

    if ((dirtyFlags & 0x441L) != 0L) {
        // The query LiveData supplies the hint, not the field's text.
        this.searchInput.setHint(searchQueryValue);
    }
    if ((dirtyFlags & 0x442L) != 0L) {
        // TextViewBindingAdapter.setText skips the write when the field already holds equal text,
        // so a value that textWatcherListener just pushed back is not written over the user's
        // input.
        TextViewBindingAdapter.setText(this.searchInput, selectedValue);
        BindingAdapters.bindVisible(this.clearButton, clearVisible);
    }
    // Listeners are attached only on a full rebind, and one shared touch listener instance serves
    // both the root and the result list.
    if ((dirtyFlags & 0x400L) != 0L) {
        TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textWatcherListener);
        BindingAdapters.bindClickInterval(this.clearButton, 0, clearCallback);
        this.root.setOnTouchListener(touchListener);
        this.resultList.setOnTouchListener(touchListener);
        BindingAdapters.bindClickInterval(this.noResultText, 0, backCallback);
    }
    // Each hotLayout variable is pushed only when its own bit or 0x400 is set: 0x200 for
    // listState, 0x100 for navigator, 0x80 for listLayoutManager and 0x40 for searchModel.
    if ((dirtyFlags & 0x600L) != 0L) {
        this.hotLayout.setItemState(listState);
    }
    if ((dirtyFlags & 0x500L) != 0L) {
        this.hotLayout.setExpandState(navigator);
    }
    if ((dirtyFlags & 0x480L) != 0L) {
        this.hotLayout.setLayoutManager(listLayoutManager);
    }
    if ((dirtyFlags & 0x440L) != 0L) {
        this.hotLayout.setViewState(searchModel);
    }
    if (resultDirty != 0L) {
        BindingAdapters.bindVisible(this.resultList, resultVisible);
    }
    if ((dirtyFlags & 0x448L) != 0L) {
        // The adapter receives listStatus and the list together whenever searchModel or
        // displayItems changed.
        BindingAdapters.bindRecyclerAdapter(this.resultList, listStatus, displayItems);
    }
    // The nested bindings run last, so the values just handed to hotLayout are applied in this
    // same pass.
    executeBindingsOn(hotLayout);
    executeBindingsOn(tabsLayout);
  }

  // callbacks
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    // Source id 2 asks the navigator to go back; any id other than 1 or 2 is ignored.
    if (sourceId != 1) {
      if (sourceId == 2) {
        SearchActivity navigator = this.navigator;
        if (navigator != null) {
          navigator.onBackPressed();
        }
      }
    } else {
      // clears the search text through the activity's view model
      BaseBindingActivity activity = this.navigator;
      // Setting "" leaves selectedValue non-null but empty, so the next pass hides the clear
      // button. The cast throws if the navigator's view model is not a SearchViewModel.
      if (activity != null) {
        ((SearchViewModel) activity.getViewModel()).getSelectedValue().setValue("");
      }
    }
  }
}
