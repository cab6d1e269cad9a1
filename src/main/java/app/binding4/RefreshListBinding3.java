/*
 * Binds a refreshable list screen. A SearchResultFragment (held as viewModel), a UserViewModel
 * (held as headerState) and a layout manager arrive through setVariable, and the fragment's
 * emptyState and the view model's user LiveData are observed in slots 1 and 0. executeBindings
 * uses emptyState for the empty view and shows loadingView when the current user is not VIP. On a
 * full rebind it also installs a shared touch listener and the refresh forwarder. A
 * pull-to-refresh reaches onRefreshRequested through that forwarder, which calls searchMovies on
 * the fragment.
 */
package app.binding4;

import adv.UserAccount;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.listeners2.RefreshForwarder;
import app.observers.SearchResultFragment;
import app.ad.view.ToolbarView;
import app.settings2.UserViewModel;
import app.movies.SearchViewModel;
import app.main.NoDataView;

public final class RefreshListBinding3 extends RefreshListBinding2 implements RefreshForwarder.RefreshCallback {

    public long mDirtyFlags = -1L;
    
    /**
     * Carries source id 1 and is attached to refreshLayout only in the full-rebind branch.
     */
    @Nullable
    public final RefreshForwarder refreshListener;

    // views
    @NonNull
    public final NoDataView emptyView;
    @NonNull
    public final ToolbarView loadingView;


    public RefreshListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled from the layout with no view-id map; the constructor reads them by
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private RefreshListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.emptyView = (NoDataView) bindings[1];
        this.emptyView.setTag(null);
        this.loadingView = (ToolbarView) bindings[4];
        this.loadingView.setTag(null);
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new RefreshForwarder(this, 1);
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
                // 0x40 is the full-rebind bit and is part of every mask in executeBindings (0x46,
                // 0x51, 0x60, 0x40).
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Stored variables set their own bits: viewModel 0x4, headerState 0x10, layoutManager
        // 0x20. An unrecognised id returns false.
        if (18 == variableId) {
            this.viewModel = (SearchResultFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (42 == variableId) {
            SearchViewModel selection = (SearchViewModel) variable;
        }
        else if (17 == variableId) {
            this.headerState = (UserViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        else if (28 == variableId) {
            this.layoutManager = (RecyclerView.LayoutManager) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user LiveData (bit 0x1) and slot 1 is emptyState (bit 0x2). Each handler
        // returns true only for a value change, which arrives as fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderStateShowEmptyLive((MutableLiveData<UserAccount>) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderStateShowEmptyLive(MutableLiveData<UserAccount> HeaderStateShowEmptyLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyState(MutableLiveData<Boolean> ViewModelEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchResultFragment viewModel = this.viewModel;
        UserViewModel headerState = this.headerState;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        View.OnTouchListener touchsTouchListener = null;
        boolean headerStateNotVip = false;
        boolean javaLangBooleanBooleanValue2 = false;

        // 0x46 means emptyState changed, the fragment was replaced, or a full rebind is running. A
        // null fragment or a missing value unboxes to false before it reaches setNoData.
        if (((dirtyFlags & 0x46L) != 0)) {
                LiveData<Boolean> viewModelEmptyState = null;
                Boolean viewModelEmptyStateGetValue1 = null;
                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState = viewModel.emptyState;
                }
                updateLiveDataRegistration(1, viewModelEmptyState);


                if (viewModelEmptyState != null) {
                    // read viewModel.emptyState.getValue()
                    viewModelEmptyStateGetValue1 = viewModelEmptyState.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyState.getValue())
                javaLangBooleanBooleanValue2 = ViewDataBinding.safeUnbox(viewModelEmptyStateGetValue1);
        }
        // 0x51 means the user changed, headerState was replaced, or a full rebind is running. A
        // null user leaves the flag false and the negation makes it true, so loadingView shows. A
        // VIP user gives true, negated to false, which hides loadingView.
        if (((dirtyFlags & 0x51L) != 0)) {
                LiveData<UserAccount> headerStateShowEmptyLive = null;
                UserAccount headerStateShowEmptyLiveGetValue = null;
                if (headerState != null) {
                    // read headerState.userLive
                    headerStateShowEmptyLive = headerState.getUserLive();
                }
                updateLiveDataRegistration(0, headerStateShowEmptyLive);


                if (headerStateShowEmptyLive != null) {
                    // read headerState.showEmptyLive.getValue()
                    headerStateShowEmptyLiveGetValue = headerStateShowEmptyLive.getValue();
                }
                if (headerStateShowEmptyLiveGetValue != null) {
                    headerStateNotVip = headerStateShowEmptyLiveGetValue.isVip();
                }
                // read !headerState.showEmptyLive.getValue().isVip()
                headerStateNotVip = !headerStateNotVip;
        }
        // The same TouchListeners instance is set on both the root layout and the list, once per
        // full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            touchsTouchListener = TouchListeners.INSTANCE;
            this.rootLayout.setOnTouchListener(touchsTouchListener);
            this.listView.setOnTouchListener(touchsTouchListener);
            BindingAdapters.bindRefreshListener(this.refreshLayout, refreshListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            this.emptyView.setNoData(javaLangBooleanBooleanValue2);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            BindingAdapters.bindVisible(this.loadingView, headerStateNotVip);
        }
        // 0x60 means the layout manager changed or a full rebind is running. The value, even null,
        // is passed straight to the RecyclerView.
        if ((dirtyFlags & 0x60L) != 0) {
            this.listView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public final void onRefreshRequested() {
        // Without a fragment set, a refresh request calls nothing.
        SearchResultFragment viewModel = this.viewModel;
        if (viewModel != null) {
            // viewModel.searchMovies()
            viewModel.searchMovies();
        }
    }
}
