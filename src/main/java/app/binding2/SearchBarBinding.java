/*
 * Binds a search screen: the keyword LiveData of a SearchViewModel fills the search field and
 * shows a clear button only for non-empty text, while typing writes back through textWatcher. The
 * view model's items and empty-data flag feed the result list and emptyView, and a UserViewModel's
 * VIP flag controls the ad banner. setVariable and the LiveData callbacks only set bits in
 * mDirtyFlags. executeBindings takes and clears those bits, updates only the views whose inputs
 * changed, and attaches the listeners on the full-rebind bit 0x40.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapter.SearchItems;
import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.home.SearchViewModel;
import app.listeners2.ClickForwarder;
import app.listeners2.RefreshForwarder;
import app.main.NoDataView;
import app.settings2.UserViewModel;
import app.ui.SearchActivity;

import com.app.R;

public final class SearchBarBinding extends AbstractListBinding implements ClickForwarder.ItemClickCallback, RefreshForwarder.RefreshCallback {
    
    @Nullable
    public static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Places the clTitle view in slot 8 of the mapped array; the constructor does not keep it
        // in a field.
        VIEWS_WITH_IDS.put(R.id.clTitle, 8);
    }
    // writes the typed text back into viewModel.keywordContent
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(SearchBarBinding.this.searchInput);
            SearchViewModel viewModel = SearchBarBinding.this.viewModel;
            // Does nothing while no viewModel or keywordContent is set. Setting the LiveData
            // triggers onFieldChange for slot 0, and the setText that follows leaves the field
            // alone because the text already matches, so typing does not loop.
            if (viewModel != null) {
                MutableLiveData<String> viewModelKeywordContent = viewModel.keywordContent;
                if (viewModelKeywordContent != null) {
                    viewModelKeywordContent.setValue(textString);
                }
            }
        }
    };
    // views
    @NonNull
    public final NoDataView emptyView;
    /**
     * Root view from slot 0; its touches go to TouchListeners.INSTANCE after the first full
     * rebind.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    // listeners
    @Nullable
    public final ClickForwarder searchClickListener;
    /**
     * Index 2: bound to titleText, and onItemClick handles it by finishing the activity.
     */
    @Nullable
    public final ClickForwarder clickListener;
    /**
     * Bound to refreshLayout; its requests reach onRefreshRequested, which refreshes the view
     * model.
     */
    @Nullable
    public final RefreshForwarder changeListener;

    /**
     * Maps 9 view slots from root; slot 8 is found by id through VIEWS_WITH_IDS.
     */
    public SearchBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEWS_WITH_IDS));
    }
    private SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.gms.ads.AdView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding markers that mapBindings matched on.
        this.adView.setTag(null);
        this.searchInput.setTag(null);
        this.cover.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.emptyView = (NoDataView) bindings[4];
        this.emptyView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 are the values onItemClick switches on: 1 is the clear button on
        // cover, 2 is the title.
        searchClickListener = new ClickForwarder(this, 1);
        clickListener = new ClickForwarder(this, 2);
        changeListener = new RefreshForwarder(this, 3);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit, and every mask in executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 42, 18 and 17 set viewModel, model and presenter; any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (42 == variableId) {
            this.viewModel = (SearchViewModel) variable;
            synchronized(this) {
                // 0x8 is in every viewModel-derived mask, so a new view model re-reads keyword,
                // emptyData and items and moves both LiveData registrations to it.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (18 == variableId) {
            this.model = (SearchActivity) variable;
            synchronized(this) {
                // Bit 0x10 appears in no mask of executeBindings: model is read only by
                // onItemClick, so setting it updates no view.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId) {
            this.presenter = (UserViewModel) variable;
            synchronized(this) {
                // 0x20 appears only in the VIP mask 0x62.
                mDirtyFlags |= 0x20L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls below: 0 keyword, 1 VIP, 2
        // emptyData; only a whole-value change, fieldId 0, marks work.
        switch (localFieldId) {
            case 0 :
                // viewModel.keywordContent
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // presenter.vipLive
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.emptyData
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so changes that arrive concurrently queue a new
            // pass.
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = this.viewModel;
        UserViewModel presenter = this.presenter;
        String viewModelKeywordContentGetValue;
        boolean viewModelKeywordContentNotNull;
        boolean viewModelEmptyData;
        SearchItems itemList;

        // 0x4d means full rebind, new viewModel, emptyData changed or keyword changed; otherwise
        // every viewModel-derived local stays empty.
        if ((dirtyFlags & 0x4dL) != 0) {
            long keywordFlags = dirtyFlags & 0x49L;
            if (keywordFlags != 0) {
                // read viewModel.keywordContent
                LiveData viewModelKeywordContent = null;
                if (viewModel != null) {
                    viewModelKeywordContent = viewModel.keywordContent;
                }
                updateLiveDataRegistration(0, viewModelKeywordContent);
                if (viewModelKeywordContent != null) {
                    viewModelKeywordContentGetValue = (String) viewModelKeywordContent.getValue();
                }
                else {
                    viewModelKeywordContentGetValue = null;
                }
                // The null outcome is stored as 0x100 or 0x80 in the local flags for the
                // clear-button test below.
                viewModelKeywordContentNotNull = viewModelKeywordContentGetValue != null;
                if (viewModelKeywordContentNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            else {
                viewModelKeywordContentGetValue = null;
                viewModelKeywordContentNotNull = false;
            }
            // 0x4c means full rebind, new viewModel or emptyData changed; a missing value unboxes
            // to false.
            if ((dirtyFlags & 0x4cL) != 0) {
                // read viewModel.emptyData
                LiveData viewModelEmptyData1 = null;
                if (viewModel != null) {
                    viewModelEmptyData1 = viewModel.emptyData;
                }
                updateLiveDataRegistration(2, viewModelEmptyData1);
                viewModelEmptyData = ViewDataBinding.safeUnbox(viewModelEmptyData1 != null ? (Boolean) viewModelEmptyData1.getValue() : null);
            }
            else {
                viewModelEmptyData = false;
            }
            // read viewModel.items
            itemList = (dirtyFlags & 0x48L) != 0 && viewModel != null ? viewModel.items : null;
        }
        else {
            itemList = null;
            viewModelKeywordContentGetValue = null;
            viewModelKeywordContentNotNull = false;
            viewModelEmptyData = false;
        }
        // The touch listener is resolved only for the full-rebind pass in which it is attached.
        long initFlags = dirtyFlags & 0x40L;
        android.view.View.OnTouchListener touchListener;
        if (initFlags != 0) {
            touchListener = TouchListeners.INSTANCE;
        }
        else {
            touchListener = null;
        }
        long vipFlags = dirtyFlags & 0x62L;
        boolean clearVisible = true;
        boolean presenterNotVip;
        if (vipFlags != 0) {
            // read presenter.vipLive
            LiveData presenterVipLive = null;
            if (presenter != null) {
                presenterVipLive = presenter.getVipLive();
            }
            updateLiveDataRegistration(1, presenterVipLive);
            // A null presenter or null value means not VIP, which gives true.
            presenterNotVip = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(presenterVipLive != null
                    ? (Boolean) presenterVipLive.getValue() : null)));
        }
        else {
            presenterNotVip = false;
        }
        // clearVisible stays true only for non-null, non-empty keyword text: "ab" shows the clear
        // button, while "" or null hides it.
        if ((dirtyFlags & 0x100L) == 0 || (viewModelKeywordContentGetValue != null ? viewModelKeywordContentGetValue.length() : 0) <= 0) {
            clearVisible = false;
        }
        long keywordFlags = dirtyFlags & 0x49L;
        // It is also false when the keyword was not re-read this pass; in that case the cover's
        // visibility is left as it was.
        if (keywordFlags == 0 || !viewModelKeywordContentNotNull) {
            clearVisible = false;
        }

        if (vipFlags != 0) {
            BindingAdapters.bindVisible(this.adView, presenterNotVip);
        }
        if (keywordFlags != 0) {
                // Clicking cover sets keywordContent to "", which comes back here as empty text
                // and hides cover again.
                TextViewBindingAdapter.setText(this.searchInput, viewModelKeywordContentGetValue);
                BindingAdapters.bindVisible(this.cover, clearVisible);
        }
        if (initFlags != 0) {
                // Attaches textWatcher as the inverse listener, with no before-change or on-change
                // handlers.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textWatcher);
                // Click index 1 on cover clears the keyword; index 2 on titleText finishes the
                // activity.
                BindingAdapters.bindClickInterval(this.cover, 0, this.searchClickListener);
                this.container.setOnTouchListener(touchListener);
                this.recyclerView.setOnTouchListener(touchListener);
                BindingAdapters.bindRefreshListener(this.refreshLayout, this.changeListener);
                BindingAdapters.bindClickInterval(this.titleText, 0, this.clickListener);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            this.emptyView.setNoData(viewModelEmptyData);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Passes items in the second argument, where MovieDetailBinding passes its adapter or
            // callbacks, and gives no list.
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, itemList, null);
        }
    }

    @Override
    public final void onItemClick(int sourceIndex, android.view.View item) {
        // sourceIndex is the number given to the ClickForwarder in the constructor; other values
        // do nothing.
        switch(sourceIndex) {
            case 1: {
                // localize variables for thread safety
                SearchActivity model = this.model;
                // Clears the keyword through the activity's own view model, not this.viewModel.
                if (model != null) {
                    // clears the search text
                    ((SearchViewModel) model.getViewModel()).keywordContent.setValue("");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SearchActivity model = this.model;
                if (model != null) {
                    model.finish();
                }
                break;
            }
        }
    }

    @Override
    public final void onRefreshRequested() {
        // localize variables for thread safety
        SearchViewModel viewModel = this.viewModel;
        // A refresh request that arrives before a view model is set is dropped.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
