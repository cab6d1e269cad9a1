/*
 * Binds a filter screen layout to four variables: a MovieFilterViewModel controller, a
 * RecyclerView layout manager, a FilterActivity model and a UserViewModel header model. It also
 * binds five LiveData values read from the controller and the header model. setVariable and the
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes the bits, rereads only the groups whose masks they hit, re-registers the LiveData it reads
 * in slots 0 to 4, and updates adapters, visibility and text. Clicks on four views reach
 * onItemClick, which acts on the FilterActivity.
 */
package app.binding4;

import adv.UserAccount;

import app.ad.view.ToolbarView;
import app.listeners.FilterTabAdapter;
import app.listeners.MovieAdapter;
import app.binding3.BindingAdapters;
import app.cast.FilterActivity;
import app.dialog2.StatsViewModel;
import app.listeners2.ClickForwarder;
import app.main.NoDataView;
import app.movies.MovieFilterViewModel;
import app.search.SearchActivity;
import app.search.SearchExtrasInitializer;
import app.settings2.UserViewModel;
import kotlin.Pair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.b.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ListScreenBindingImpl extends MainBinding2 implements ClickForwarder.ItemClickCallback {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // These views are found by id rather than by tag, and their ids fill slots 14 to 17 of the
        // 18-entry bindings array.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 14);
        viewIdMap.put(R.id.clTitle, 15);
        viewIdMap.put(R.id.imgArrow, 16);
        viewIdMap.put(R.id.refreshLayout, 17);
    }
    // bits 0-4: observed LiveData, bits 5-8: variables, bit 9: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Views that have no field in MainBinding2, held here so executeBindings can bind them.
     */
    @NonNull
    public final NoDataView mboundView2;
    @NonNull
    public final ImageView mboundView5;
    @NonNull
    public final ImageView mboundView6;
    @NonNull
    public final Layer mboundView7;
    @NonNull
    public final ImageView mboundView9;
    /**
     * Click forwarders are built once in the constructor and attached only during full rebinds.
     * Their second constructor argument matches a case in onItemClick.
     */
    @Nullable
    public final ClickForwarder mCallback8;
    @Nullable
    public final ClickForwarder mCallback6;
    @Nullable
    public final ClickForwarder mCallback9;
    @Nullable
    public final ClickForwarder mCallback7;

    public ListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-entry array, and the private constructor casts each index to a
        // view type, so the indices must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, viewIdMap));
    }
    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ToolbarView) bindings[13]
            , (AppBarLayout) bindings[14]
            , (FloatingActionButton) bindings[12]
            , (SwipeRefreshLayout) bindings[17]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[8]
            );
        // Clears the lookup tags on every bound view and the root before setRootTag attaches this
        // binding.
        this.toolbarView.setTag(null);
        this.fab.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.mboundView2 = (NoDataView) bindings[10];
        this.mboundView2.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Layer) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.mainList.setTag(null);
        this.featuredList.setTag(null);
        this.recentList.setTag(null);
        this.popularList.setTag(null);
        this.historyList.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        // Id mapping: mCallback6 is 1 (finish), mCallback7 is 2 (type dialog), mCallback8 is 3
        // (open search) and mCallback9 is 4 (scroll to top).
        mCallback8 = new ClickForwarder(this, 3);
        mCallback6 = new ClickForwarder(this, 1);
        mCallback9 = new ClickForwarder(this, 4);
        mCallback7 = new ClickForwarder(this, 2);
        // Sets 0x200, replacing the all-ones initial flags. invalidateAll is the only method here
        // that sets bit 9, so the insets and click setup run only on these full passes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the ten bits being set means at least one group of views is stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id stores its variable, sets its own bit (controller 0x20, layout manager
        // 0x40, model 0x80, header model 0x100), notifies listeners and requests a rebind. An
        // unknown id returns false with nothing changed, and a value of the wrong type fails the
        // cast before anything is stored.
        if (42 == variableId) {
            this.controller = (MovieFilterViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (28 == variableId) {
            this.layoutManager = (RecyclerView.LayoutManager) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else if (18 == variableId) {
            // No mask in executeBindings includes 0x80, so a new model changes no view.
            // onItemClick reads it only at click time.
            this.model = (FilterActivity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else {
            if (17 != variableId) {
                return false;
            }
            this.headerModel = (UserViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is the user, 1 the type
        // selection, 2 the category list, 3 the loading state and 4 the scheme list. An unknown
        // slot returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelUserLive((MutableLiveData<UserAccount>) object, fieldId);
            case 1 :
                return onChangeControllerLabelTempLive((LiveData<Pair<String, String>>) object, fieldId);
            case 2 :
                return onChangeControllerFilterGenreLive((MediatorLiveData<?>) object, fieldId);
            case 3 :
                return onChangeControllerLoadingLive((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeControllerFilterTitleLive((MediatorLiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModelUserLive(MutableLiveData<UserAccount> HeaderModelUserLive, int fieldId) {
        // Only fieldId 0 marks the bit. Returning true makes the base class request a rebind, and
        // bit 0x1 reruns the header block under mask 0x301.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControllerLabelTempLive(LiveData<Pair<String, String>> ControllerLabelTempLive, int fieldId) {
        // Bit 0x2 reruns the label block under mask 0x222.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControllerFilterGenreLive(MediatorLiveData<?> ControllerFilterGenreLive, int fieldId) {
        // Bit 0x4 reruns the category block under mask 0x224.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControllerLoadingLive(MutableLiveData<Boolean> ControllerLoadingLive, int fieldId) {
        // Bit 0x8 reruns the loading block under mask 0x228.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeControllerFilterTitleLive(MediatorLiveData<?> ControllerFilterTitleLive, int fieldId) {
        // Bit 0x10 reruns the scheme list block under mask 0x230.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every block in this pass sees the same
        // objects.
        MovieFilterViewModel controller = this.controller;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        UserViewModel headerModel = this.headerModel;
        boolean controllerLoading = false;
        boolean controllerNotLoading = false;
        FilterTabAdapter controllerFilterYearAdapter = null;
        MovieAdapter controllerSchemeAdapter = null;
        List controllerFilterYearOptions = null;
        List controllerFilterGenreLiveGetValue = null;
        FilterTabAdapter controllerFilterGenreAdapter = null;
        List<Pair<String, String>> controllerFilterMovieOptions = null;
        FilterTabAdapter controllerFilterMovieAdapter = null;
        ConcatAdapter controllerSchemeAdapterConcatAdapter = null;
        String controllerLabelTempLiveLabel = null;
        List controllerFilterTitleLiveGetValue = null;
        FilterTabAdapter controllerFilterTitleAdapter = null;

        // Mask 0x23e covers a full rebind, a new controller, or any of the controller's LiveData
        // bits 1 to 4. Each inner mask also includes 0x220, because a new controller brings new
        // LiveData objects that must be re-registered.
        if ((dirtyFlags & 0x23eL) != 0) {
            // Tabs, options and the scheme selector come from plain getters rather than LiveData,
            // so they refresh only on a full rebind or a new controller.
            if ((dirtyFlags & 0x220L) != 0) {
                if (controller != null) {
                    controllerFilterMovieAdapter = controller.getSortTabs();
                    controllerFilterMovieOptions = controller.getSortOptions();
                    controllerFilterYearAdapter = controller.getYearTabs();
                    controllerFilterYearOptions = controller.getYearOptions();
                    controllerSchemeAdapter = controller.getSchemeSelector();
                }
                // With no selector, the ConcatAdapter stays null and recentList gets a null
                // adapter.
                if (controllerSchemeAdapter != null) {
                    controllerSchemeAdapterConcatAdapter = controllerSchemeAdapter.getConcatAdapter();
                }
            }
            if ((dirtyFlags & 0x224L) != 0) {
                LiveData controllerFilterGenreLive = null;
                if (controller != null) {
                    controllerFilterGenreAdapter = controller.getCategoryTabs();
                    controllerFilterGenreLive = controller.getCategoryList();
                }
                // Registration runs even when the LiveData is null, which drops any observer still
                // held in slot 2 from an earlier controller.
                updateLiveDataRegistration(2, controllerFilterGenreLive);
                if (controllerFilterGenreLive != null) {
                    controllerFilterGenreLiveGetValue = (List) controllerFilterGenreLive.getValue();
                }
            }
            if ((dirtyFlags & 0x222L) != 0) {
                LiveData<Pair<String, String>> controllerLabelTempLive = null;
                if (controller != null) {
                    controllerLabelTempLive = controller.getMovieTypeSelection();
                }
                updateLiveDataRegistration(1, controllerLabelTempLive);
                Pair<String, String> controllerLabelTempLiveGetValue = null;
                if (controllerLabelTempLive != null) {
                    controllerLabelTempLiveGetValue = controllerLabelTempLive.getValue();
                }
                if (controllerLabelTempLiveGetValue != null) {
                    // Only the first element of the pair is used. A null LiveData or a null value
                    // leaves the label null.
                    controllerLabelTempLiveLabel = controllerLabelTempLiveGetValue.getFirst();
                }
            }
            if ((dirtyFlags & 0x230L) != 0) {
                LiveData controllerFilterTitleLive = null;
                if (controller != null) {
                    controllerFilterTitleAdapter = controller.getSchemeTabs();
                    controllerFilterTitleLive = controller.getSchemeList();
                }
                updateLiveDataRegistration(4, controllerFilterTitleLive);
                if (controllerFilterTitleLive != null) {
                    controllerFilterTitleLiveGetValue = (List) controllerFilterTitleLive.getValue();
                }
            }
            if ((dirtyFlags & 0x228L) != 0) {
                LiveData<Boolean> controllerLoadingLive = null;
                if (controller != null) {
                    controllerLoadingLive = controller.getLoadingState();
                }
                updateLiveDataRegistration(3, controllerLoadingLive);
                // safeUnbox turns a null value into false. So with no controller, or before any
                // value is posted, loading is false and notLoading is true.
                controllerLoading = ViewDataBinding.safeUnbox(controllerLoadingLive != null ? controllerLoadingLive.getValue() : null);
                controllerNotLoading = ViewDataBinding.safeUnbox(Boolean.valueOf(!controllerLoading));
            }
        }

        boolean headerModelNotVip = false;
        // Mask 0x301 covers a full rebind, a new header model, or a change in the user LiveData. A
        // null header model, LiveData or account counts as not VIP, so the flag is false only for
        // an account whose isVip() returns true.
        if ((dirtyFlags & 0x301L) != 0) {
            LiveData headerModelUserLive = null;
            if (headerModel != null) {
                headerModelUserLive = headerModel.getUserLive();
            }
            updateLiveDataRegistration(0, headerModelUserLive);
            UserAccount headerModelUserLiveGetValue = null;
            if (headerModelUserLive != null) {
                headerModelUserLiveGetValue = (UserAccount) headerModelUserLive.getValue();
            }
            headerModelNotVip = !(headerModelUserLiveGetValue != null ? headerModelUserLiveGetValue.isVip() : false);
        }

        if ((dirtyFlags & 0x301L) != 0) {
            BindingAdapters.bindVisible(this.toolbarView, headerModelNotVip);
        }
        // Insets and click handlers depend on no variable, so only full rebinds (0x200) apply
        // them.
        if ((dirtyFlags & 0x200L) != 0) {
            BindingAdapters.bindNavBarInsets(this.toolbarView, false, true, false);
            BindingAdapters.bindClickInterval(this.fab, 0, mCallback9);
            BindingAdapters.bindClickInterval(this.mboundView5, 0, mCallback6);
            BindingAdapters.bindClickInterval(this.mboundView7, 1, mCallback7);
            BindingAdapters.bindClickInterval(this.mboundView9, 0, mCallback8);
            BindingAdapters.bindNavBarInsets(this.recentList, false, true, false);
        }
        // recentList gets the selector's ConcatAdapter with no list, while popularList and
        // historyList each get their tab adapter together with its options list.
        if ((dirtyFlags & 0x220L) != 0) {
            this.mboundView2.setPagingAdapter(controllerSchemeAdapter);
            BindingAdapters.bindRecyclerAdapter(this.recentList, controllerSchemeAdapterConcatAdapter, null);
            BindingAdapters.bindRecyclerAdapter(this.popularList, controllerFilterMovieAdapter, controllerFilterMovieOptions);
            BindingAdapters.bindRecyclerAdapter(this.historyList, controllerFilterYearAdapter, controllerFilterYearOptions);
        }
        // Example: loading true passes true for mboundView6 and false for mboundView5 and
        // mboundView9, and loading false or null passes the reverse.
        if ((dirtyFlags & 0x228L) != 0) {
            BindingAdapters.bindVisible(this.mboundView5, controllerNotLoading);
            BindingAdapters.bindVisible(this.mboundView6, controllerLoading);
            BindingAdapters.bindVisible(this.mboundView9, controllerNotLoading);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.mainList, controllerFilterGenreAdapter, controllerFilterGenreLiveGetValue);
        }
        if ((dirtyFlags & 0x230L) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.featuredList, controllerFilterTitleAdapter, controllerFilterTitleLiveGetValue);
        }
        // The layout manager is applied only to recentList, on a full rebind or when a new layout
        // manager is set.
        if ((dirtyFlags & 0x240L) != 0) {
            this.recentList.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.emptyView, controllerLabelTempLiveLabel);
        }
    }

    /**
     * Logs a fixed debug line, then starts the activity through ContextCompat with the given
     * options. A null intent returns after logging without starting anything.
     */
    public static void startActivity(Context context, Intent intent, Bundle b) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        ContextCompat.startActivity(context, intent, b);
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Each case reads model at click time and does nothing when no model is set.
        switch(sourceId) {
            case 1: {
                FilterActivity model = this.model;
                if (model != null) {
                    // Source 1 closes the activity.
                    model.finish();
                }
                break;
            }
            case 2: {
                FilterActivity model = this.model;
                if (model != null) {
                    // Source 2 builds the dialog from three values of the activity's view model,
                    // casting it to MovieFilterViewModel on each read, so the activity must hold
                    // that type.
                    new StatsViewModel(((MovieFilterViewModel) model.getViewModel()).getMovieTypeOptions(), ((MovieFilterViewModel) model.getViewModel()).getMovieTypeIndex(), ((MovieFilterViewModel) model.getViewModel()).getLoadingState()).showInActivity(model);
                }
                break;
            }
            case 3: {
                FilterActivity model = this.model;
                if (model != null) {
                    // Source 3 writes the extras from a SearchExtrasInitializer built with two
                    // nulls into a fresh Bundle, then starts SearchActivity through the static
                    // helper above.
                    SearchExtrasInitializer searchExtrasInitializer = new SearchExtrasInitializer(null, null);
                    Intent intent = new Intent(model, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    searchExtrasInitializer.invoke(bundle);
                    intent.putExtras(bundle);
                    startActivity(model, intent, null);
                }
                break;
            }
            case 4: {
                FilterActivity model = this.model;
                if (model != null) {
                    // Source 4 acts on the binding the activity returns, cast to MainBinding2: it
                    // expands the app bar and scrolls recentList to its first item. A null binding
                    // skips both steps.
                    MainBinding2 binding = (MainBinding2) model.getBinding();
                    if (binding != null) {
                        binding.appBar.setExpanded(true);
                        binding.recentList.scrollToPosition(0);
                    }
                }
                break;
            }
        }
    }
}
