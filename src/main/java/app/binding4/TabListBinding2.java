/*
 * Binds a tabbed category screen: a RecyclerView of episodes fed by a CategoryAdapter, a
 * swipe-to-refresh layout, a container shown only for non-VIP users, and a clickable title that
 * opens search. setVariable stores the layout manager, handler, account view model and adapter,
 * each with its own dirty bit. executeBindings reads three LiveData sources from the account view
 * model and registers each in its own slot so onFieldChange can mark it dirty. It then updates
 * only the views whose masks match, while refresh and click events return through forwarders.
 */
package app.binding4;

import adv.Episode;
import adv.UserAccount;

import app.binding3.BindingAdapters;
import app.listeners.CategoryAdapter;
import app.movies.ChannelListViewModel;
import app.search.SearchActivity;
import app.settings2.UserViewModel;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.b.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import app.listeners2.ClickForwarder;
import app.listeners2.RefreshForwarder;

import ui.home.MovieCategoryFragment;

import java.util.List;

public final class TabListBinding2 extends TabListBinding implements ClickForwarder.ItemClickCallback, RefreshForwarder.RefreshCallback
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Only the tab layout lacks a binding tag; it is found by id into slot 6.
        sViewsWithIds.put(R.id.tabLayout, 6);
    }

    /**
     * Bits: 0x1 user data, 0x2 refreshing, 0x4 mapped list, 0x10 layout manager, 0x20 handler,
     * 0x40 account, 0x80 adapter, 0x100 full refresh.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public final ClickForwarder callback1;

    @Nullable
    public final RefreshForwarder callback2;


    public TabListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }


    private TabListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views)
    {
        super(bindingComponent, root, (FrameLayout) views[5], (RecyclerView) views[4],
                (SwipeRefreshLayout) views[3], (TabLayout) views[6], (TextView) views[2],
                (TextView) views[1]);

        this.container.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);

        // listeners
        callback1 = new ClickForwarder(this, 1);
        callback2 = new RefreshForwarder(this, 2);
        // Both forwarders must exist before invalidateAll, because the full-refresh pass attaches
        // them to the refresh layout and the title.
        invalidateAll();
    }


    @Override
    public final void onItemClick(int clickId, View target)
    {
        // The click id is not checked: every forwarded click opens search from the handler
        // fragment's context. requireContext throws if the fragment is not attached, and a null
        // handler makes the click a no-op.
        Fragment handler = this.handler;
        if (handler != null)
        {
            Context context = handler.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            SearchActivity.Companion.open(context, null, null);
        }
    }


    @Override
    public final void onRefreshRequested()
    {
        // Pull-to-refresh asks the account view model to fetch genres; a null view model ignores
        // the request.
        final UserViewModel viewModel2 = this.account;
        if (viewModel2 != null)
        {
            viewModel2.fetchGenreFromServer();
        }
    }




    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0;

        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
        UserViewModel viewModel3 = this.account;
        CategoryAdapter categoryAdapter = this.tabHandler;

        boolean adBoolean = false;
        boolean refreshingValue = false;
        LiveData<List<Episode>> categoryLiveData = null;
        MutableLiveData<Boolean> refreshing = null;
        LiveData<UserAccount> customerData = null;

        List<Episode> episodeList = null;

        // Mask 272 is 0x100 or 0x10: the layout manager is set on a full refresh or when that
        // variable changes.
        long recyclerViewAdapterUnionLaunchListCastDeviceTabListIndex = dirtyFlags & 272;

        // Mask 455 joins every bit that needs a value from the account view model or the adapter:
        // 0x1, 0x2, 0x4, 0x40, 0x80 and 0x100.
        if ((dirtyFlags & 455) != 0)
        {
            if ((dirtyFlags & 321) != 0)
            {
                // read viewModel.data
                customerData = viewModel3 != null ? viewModel3.getUserLive() : null;
                // Slot 0 makes user data emissions reach onChangeViewModelData, which sets bit
                // 0x1.
                updateLiveDataRegistration(0, customerData);


                // A null view model, LiveData or user counts as not VIP, so the container shows;
                // for example, a VIP user gives isVip true, adBoolean false and a hidden
                // container.
                final UserAccount appUser2 = customerData != null ? customerData.getValue() : null;

                // read viewModel.data.isVip()
                adBoolean = appUser2 != null ? appUser2.isVip() : false;
                // read !viewModel.data.isVip()
                adBoolean = !adBoolean;
            }

            if ((dirtyFlags & 322) != 0)
            {
                refreshing = viewModel3 != null ? viewModel3.getRefreshLive() : null;
                // Slot 1 ties refreshing emissions to bit 0x2; a null or missing value unboxes to
                // false and is passed on as not refreshing.
                updateLiveDataRegistration(1, refreshing);
                // read viewModel.refreshing.getValue()
                refreshingValue = safeUnbox(refreshing != null ? refreshing.getValue() : null);
            }

            // Mask 452 is 0x4, 0x40, 0x80 or 0x100: the list is reread when it emits, when the
            // account view model or adapter changes, or on a full refresh.
            if ((dirtyFlags & 452) != 0)
            {
                categoryLiveData = viewModel3 != null ? viewModel3.getMappedListLive() : null;
                updateLiveDataRegistration(2, categoryLiveData);

                if (categoryLiveData != null)
                {
                    episodeList = categoryLiveData.getValue();
                }
            }
        }

        long recyclerViewAdapterUnionViewModelDataViewModelCategoryListUnionLaunchListCastDeviceTabListIndex = dirtyFlags & 452;

        // Mask 321 covers user data, the account view model and full refresh.
        if ((dirtyFlags & 321) != 0)
        {
            BindingAdapters.bindVisible(this.container, adBoolean);
        }
        if (recyclerViewAdapterUnionLaunchListCastDeviceTabListIndex != 0)
        {
            this.recyclerView.setLayoutManager(layoutManager2);
        }
        // Adapter and list are bound together under mask 452, so a new adapter also receives the
        // current list.
        if (recyclerViewAdapterUnionViewModelDataViewModelCategoryListUnionLaunchListCastDeviceTabListIndex != 0)
        {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, categoryAdapter, episodeList);
        }
        // Bit 0x100 alone: listeners and insets are attached once per full refresh, not on data
        // changes.
        if ((dirtyFlags & 256) != 0)
        {
            BindingAdapters.bindRefreshListener(this.refreshLayout, this.callback2);
            BindingAdapters.bindClickInterval(this.titleView, 0, this.callback1);
            BindingAdapters.bindStatusBarInsets(this.subtitleView, true, false, true);
        }
        // Mask 322 means refreshing emitted, account changed, or full refresh.
        if ((dirtyFlags & 322) != 0)
        {
            BindingAdapters.bindRefreshing(this.refreshLayout, refreshingValue);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs, so all pending bits become 0x100; every mask tested in
            // executeBindings includes that bit.
            dirtyFlags = 256;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Slots match the registrations in executeBindings: 0 user data, 1 refreshing, 2 mapped
        // list.
        switch (localFieldId)
        {
            case 0 :
            {
                return onChangeViewModelData((MutableLiveData<UserAccount>) object, fieldId);
            }
            case 1 :
            {
                return onChangeViewModelRefreshing((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2 :
            {
                return onChangeViewModelMappedList((LiveData<List<Episode>>) object, fieldId);
            }
        }
        return false;
    }


    private boolean onChangeViewModelData(MutableLiveData<UserAccount> viewModelData, int dirtyFlagNumber)
    {
        // Only field id 0, a whole-value change, marks the data dirty and reports true.
        if (dirtyFlagNumber == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeViewModelRefreshing(MutableLiveData<Boolean> viewModelRefreshing, int dirtyFlagNumber)
    {
        if (dirtyFlagNumber == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeViewModelMappedList(LiveData<List<Episode>> viewModelMappedList, int dirtyFlagNumber)
    {
        if (dirtyFlagNumber == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        if (42 == variableId)
        {
            ChannelListViewModel viewModel = (ChannelListViewModel) variable;
        }
        else if (28 == variableId)
        {
            this.layoutManager = (RecyclerView.LayoutManager) variable;
            synchronized (this)
            {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else if (18 == variableId)
        {
            this.handler = (MovieCategoryFragment) variable;
            synchronized (this)
            {
                // No mask tests bit 0x20, since onItemClick reads the handler when clicked.
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId)
        {
            this.account = (UserViewModel) variable;
            synchronized (this)
            {
                // Bit 0x40 appears in masks 321, 322 and 452, so a new view model rereads all
                // three LiveData sources.
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        else if (3 == variableId)
        {
            this.tabHandler = (CategoryAdapter) variable;
            synchronized (this)
            {
                // Bit 0x80 is in mask 452 only, which rebinds the adapter with the current list.
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }




}
