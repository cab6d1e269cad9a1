/*
 * Binds a movie selection list screen. A SelectionViewModel, a VideoListActivity and a
 * MovieListAdapter arrive through setVariable, and four LiveData fields of the view model are
 * observed through onFieldChange. Each change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, reads only the LiveData values
 * the dirty bits call for, and re-registers observers for them. It then writes visibility, texts,
 * the empty state and the list adapter onto the views. Five views route clicks through
 * ClickForwarder instances back into onItemClick, which acts on the activity, the view model and
 * the database.
 */
package app.binding4;

import app.cast.VideoListActivity;
import app.listeners.MovieListAdapter;
import adv.Movie;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.movies.SelectionViewModel;
import app.main.NoDataView;

import com.base.R;
import com.common.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HistoryBinding extends RecyclerBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Gives two views that have no bound expressions slots 10 and 11 of the 12-slot bindings
     * array. The constructor reads slots 0 to 9 by position, so its casts must match the layout's
     * view types.
     */
    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    // bit flags of the bindings that still have to be evaluated
    public long mDirtyFlags = -1L;
    @NonNull
    public final NoDataView emptyView;

    /**
     * The five forwarders carry source ids 1 to 5, which onItemClick switches on. Each forwarder
     * is attached to exactly one view in the full-rebind branch of executeBindings.
     */
    @Nullable
    public final ClickForwarder finishCallback;
    
    @Nullable
    public final ClickForwarder refreshCallback;
    
    @Nullable
    public final ClickForwarder selectAllCallback;
    
    @Nullable
    public final ClickForwarder deleteCallback;
    
    @Nullable
    public final ClickForwarder deselectAllCallback;

    static {
        sViewIds.put(R.id.clTitle, 10);
        sViewIds.put(R.id.view2, 11);
    }


    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView subtitleView2;

    public HistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewIds));
    }
    @SuppressWarnings("unchecked")
    private HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[11]
            );
        ConstraintLayout titleLayout = (ConstraintLayout) bindings[10];
        // Clearing the tags of the bound views removes the markers that mapBindings used to locate
        // them.
        this.rootLayout.setTag(null);
        this.posterView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.emptyView = (NoDataView) bindings[5];
        this.emptyView.setTag(null);
        this.nameView = (TextView) bindings[8];
        this.nameView.setTag(null);
        this.subtitleView2 = (TextView) bindings[9];
        this.subtitleView2.setTag(null);
        this.listView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        finishCallback = new ClickForwarder(this, 1);
        refreshCallback = new ClickForwarder(this, 4);
        selectAllCallback = new ClickForwarder(this, 2);
        deleteCallback = new ClickForwarder(this, 5);
        deselectAllCallback = new ClickForwarder(this, 3);
        // Runs after every forwarder field is assigned. The first pass hands those forwarders to
        // bindClickInterval, so none of them can still be null at that point.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is the full-rebind bit, and every mask that guards
                // a view write (0x98, 0x80, 0x92, 0x94, 0xd2, 0x9a, 0x91) contains it, so one pass
                // rewrites every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known id stores its value, ORs its own bit (viewModel 0x10, item 0x20, state 0x40),
        // notifies and requests a rebind. Any other id leaves the flags unchanged and returns
        // false.
        if (42 == variableId) {
            this.viewModel = (SelectionViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (18 == variableId) {
            this.item = (VideoListActivity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (3 == variableId) {
            this.state = (MovieListAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings:
        // 0 searchQuery, 1 selectedItems, 2 countText, 3 hasSelection. Each handler sets that
        // slot's bit (0x1, 0x2, 0x4, 0x8) and returns true only for a value change, which arrives
        // as fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchQuery((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedItems((MutableLiveData<List<Movie>>) object, fieldId);
            case 2 :
                return onChangeViewModelCountText((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHasSelection((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchQuery(MutableLiveData<String> ViewModelSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItems(MutableLiveData<List<Movie>> ViewModelSelectedItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountText(LiveData<String> ViewModelCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasSelection(MutableLiveData<Boolean> ViewModelHasSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change arriving during this pass
        // then sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectionViewModel viewModel = this.viewModel;
        MovieListAdapter state = this.state;
        LiveData<List<Movie>> viewModelSelectedItems = null;
        String viewModelSearchQueryGetValue = null;
        String viewModelCountTextValue = null;
        List<Movie> viewModelSelectedItemsValue = null;
        // true when viewModel.selectedItems holds no list
        boolean javaUtilListIsEmptyViewModelSelectedItemsValue = false;
        boolean viewModelHasSelectionGetValue = false;
        boolean notViewModelHasSelectionGetValue = false;

        // 0xdf contains every input bit except 0x20. A change to item alone therefore skips these
        // reads; item is used only when a click arrives.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0x91 means the search query changed, the view model was replaced, or a full rebind
            // is running. When the view model is null, slot 0 is registered with null and
            // statusView receives a null text.
            if ((dirtyFlags & 0x91L) != 0) {
                LiveData<String> viewModelSearchQuery = null;
                if (viewModel != null) {
                    // read viewModel.searchQuery
                    viewModelSearchQuery = viewModel.getSearchQuery();
                }
                updateLiveDataRegistration(0, viewModelSearchQuery);
                if (viewModelSearchQuery != null) {
                    // read viewModel.searchQuery.getValue()
                    viewModelSearchQueryGetValue = viewModelSearchQuery.getValue();
                }
            }
            // 0xd2 also includes the adapter bit 0x40 because bindRecyclerAdapter at the end needs
            // both state and the current list value.
            if ((dirtyFlags & 0xd2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedItems
                    viewModelSelectedItems = viewModel.getSelectedItems();
                }
                updateLiveDataRegistration(1, viewModelSelectedItems);
                if (viewModelSelectedItems != null) {
                    // read viewModel.selectedItems.getValue()
                    viewModelSelectedItemsValue = viewModelSelectedItems.getValue();
                }
                // This step records in temporary bits whether the list value is null (0x200) or
                // not (0x100). Bit 0x100 later triggers the size read used for the empty view.
                if ((dirtyFlags & 0x92L) != 0) {
                    javaUtilListIsEmptyViewModelSelectedItemsValue = viewModelSelectedItemsValue == null;
                    if((dirtyFlags & 0x92L) != 0) {
                        if(javaUtilListIsEmptyViewModelSelectedItemsValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x94L) != 0) {
                LiveData<String> viewModelCountText = null;
                if (viewModel != null) {
                    // read viewModel.countText
                    viewModelCountText = viewModel.getCountText();
                }
                updateLiveDataRegistration(2, viewModelCountText);
                if (viewModelCountText != null) {
                    // read viewModel.countText.getValue()
                    viewModelCountTextValue = viewModelCountText.getValue();
                }
            }
            // 0x9a includes the selectedItems bit 0x2 because subtitleView's visibility depends on
            // both values. safeUnbox turns a null Boolean into false. For example, no hasSelection
            // value gives false, its negation true, and temporary bit 0x2000.
            if ((dirtyFlags & 0x9aL) != 0) {
                LiveData<Boolean> viewModelHasSelection = null;
                Boolean viewModelHasSelectionValue = null;
                if (viewModel != null) {
                    // read viewModel.hasSelection
                    viewModelHasSelection = viewModel.getHasSelection();
                }
                updateLiveDataRegistration(3, viewModelHasSelection);
                if (viewModelHasSelection != null) {
                    // read viewModel.hasSelection.getValue()
                    viewModelHasSelectionValue = viewModelHasSelection.getValue();
                }
                viewModelHasSelectionGetValue = ViewDataBinding.safeUnbox(viewModelHasSelectionValue);
                // read !viewModel.hasSelection.getValue()
                notViewModelHasSelectionGetValue = !viewModelHasSelectionGetValue;
                if((dirtyFlags & 0x9aL) != 0) {
                    if(notViewModelHasSelectionGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        int viewModelSelectedItemsValueSize = 0;
        boolean noData = false;
        // selected items present while nothing is selected
        boolean selectedItemsWithoutSelection = false;
        // Runs when the list is non-null (0x100) or nothing is selected (0x2000). With 0x100 and a
        // list of 3 movies, the size is 3 and noData is false; an empty list gives size 0 and
        // noData true. selectedItemsWithoutSelection becomes true only when 0x2000 is set and the
        // list is non-null.
        if ((dirtyFlags & 0x2100L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedItems
                viewModelSelectedItems = viewModel.getSelectedItems();
            }
            updateLiveDataRegistration(1, viewModelSelectedItems);
            if (viewModelSelectedItems != null) {
                // read viewModel.selectedItems.getValue()
                viewModelSelectedItemsValue = viewModelSelectedItems.getValue();
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if (viewModelSelectedItemsValue != null) {
                    // read java.util.List.size(viewModel.selectedItems.getValue())
                    viewModelSelectedItemsValueSize = viewModelSelectedItemsValue.size();
                }
                noData = viewModelSelectedItemsValueSize == 0;
            }
            selectedItemsWithoutSelection = (dirtyFlags & 0x2000L) != 0 && viewModelSelectedItemsValue != null;
        }
        // A null list forces noData to true. When no 0x92 bit is dirty, noData is set to false,
        // but emptyView is not written in that case.
        if ((dirtyFlags & 0x92L) != 0) {
            if (javaUtilListIsEmptyViewModelSelectedItemsValue) {
                noData = true;
            }
        }
        else {
            noData = false;
        }
        // A selection being present always clears the flag. The final flag is then recorded as
        // 0x800 (true) or 0x400 (false), and only 0x800 triggers the size read for subtitleView.
        if ((dirtyFlags & 0x9aL) != 0) {
            if (!notViewModelHasSelectionGetValue) {
                selectedItemsWithoutSelection = false;
            }
            if((dirtyFlags & 0x9aL) != 0) {
                if(selectedItemsWithoutSelection) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            selectedItemsWithoutSelection = false;
        }
        // subtitleView ends up visible only with no selection and a non-null list holding at least
        // one movie. With hasSelection false, 2 items make it visible, while 0 items or
        // hasSelection true hide it.
        boolean subtitleViewVisible = false;
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedItems
                viewModelSelectedItems = viewModel.getSelectedItems();
            }
            updateLiveDataRegistration(1, viewModelSelectedItems);
            if (viewModelSelectedItems != null) {
                // read viewModel.selectedItems.getValue()
                viewModelSelectedItemsValue = viewModelSelectedItems.getValue();
            }
            // read java.util.List.size(viewModel.selectedItems.getValue()) > 0
            subtitleViewVisible = (viewModelSelectedItemsValue != null ? viewModelSelectedItemsValue.size() : viewModelSelectedItemsValueSize) > 0;
        }
        if ((dirtyFlags & 0x9aL) == 0 || !selectedItemsWithoutSelection) {
            subtitleViewVisible = false;
        }
        // rootLayout and titleView follow hasSelection directly. A null view model or a missing
        // value unboxes to false.
        if ((dirtyFlags & 0x98L) != 0) {
            BindingAdapters.bindVisible(this.rootLayout, viewModelHasSelectionGetValue);
            BindingAdapters.bindVisible(this.titleView, viewModelHasSelectionGetValue);
        }
        // This setup runs only on a full rebind. It applies the insets and wires the clicks:
        // posterView finishes (1), subtitleView selects (2), titleView deselects (3), nameView
        // fills the checked list (4), and subtitleView2 deletes (5). Interval 0 is passed to each.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapters.bindStatusBarInsets(this.rootLayout, true, false, true);
            BindingAdapters.bindClickInterval(this.posterView, 0, finishCallback);
            BindingAdapters.bindClickInterval(this.nameView, 0, refreshCallback);
            BindingAdapters.bindClickInterval(this.subtitleView2, 0, deleteCallback);
            BindingAdapters.bindNavBarInsets(this.listView, true, false, false);
            BindingAdapters.bindClickInterval(this.titleView, 0, deselectAllCallback);
            BindingAdapters.bindClickInterval(this.subtitleView, 0, selectAllCallback);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.emptyView.setNoData(noData);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView2, viewModelCountTextValue);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            // Runs when the adapter or the list changes. Either argument may be null when the view
            // model or state is unset.
            BindingAdapters.bindRecyclerAdapter(this.listView, state, viewModelSelectedItemsValue);
        }
        if ((dirtyFlags & 0x9aL) != 0) {
            BindingAdapters.bindVisible(this.subtitleView, subtitleViewVisible);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, viewModelSearchQueryGetValue);
        }
    }

    /**
     * Source ids come from the ClickForwarder fields. 1 finishes the activity, 2 and 3 set
     * hasSelection true and false, 4 fills checkedItems, and 5 deletes the checked movies.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // A null item or view model makes any case a no-op. Case 1 reads item only as an Activity,
        // and an unknown source id does nothing.
        switch(sourceId) {
            case 1: {
                Activity item = this.item;
                if (item != null) {
                    item.finish();
                }
                break;
            }
            case 5: {
                VideoListActivity item = this.item;
                if (item != null) {
                    // A null checked list does nothing. Otherwise the checked movies go to
                    // removeFromHistory when type is 1 and to removeFromCollection for any other type, then
                    // checkedItems is reset to a new empty list.
                    List<Movie> value = ((SelectionViewModel) item.getViewModel()).getItemList().getValue();
                    if (value != null) {
                        for (Movie movie : value) {
                            if (item.getType() == 1) {
                                AppDatabase.instance.downloadDao().removeFromHistory(movie);
                            } else {
                                AppDatabase.instance.downloadDao().removeFromCollection(movie);
                            }
                        }
                        ((SelectionViewModel) item.getViewModel()).getItemList().setValue(new ArrayList<>());
                    }
                }
                break;
            }
            case 4: {
                VideoListActivity item = this.item;
                if (item != null) {
                    // Case 4 increments the adapter's selection count and redraws every row. It
                    // then stores a new mutable copy of selectedItems as the checked list, so
                    // later edits to that list leave selectedItems unchanged.
                    MovieListAdapter listAdapter = item.getSelection();
                    listAdapter.setSelectionCount(listAdapter.getSelectionCount() + 1);
                    listAdapter.notifyDataSetChanged();
                    List<Movie> value = ((SelectionViewModel) item.getViewModel()).getSelectedItems().getValue();
                    if (value != null) {
                        ((SelectionViewModel) item.getViewModel()).getItemList().setValue(kotlin.collections.CollectionsKt.toMutableList(value));
                    }
                }
                break;
            }
            case 3: {
                SelectionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.getHasSelection().setValue(Boolean.FALSE);
                }
                break;
            }
            case 2: {
                SelectionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.getHasSelection().setValue(Boolean.TRUE);
                }
                break;
            }
        }
    }
}
