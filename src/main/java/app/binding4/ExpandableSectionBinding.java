/*
 * Binds a list section that has an expand toggle to a SearchViewModel, a UserViewModel, a layout
 * manager and a SearchActivity. Setters and four observed LiveData (user, loading, items, empty)
 * set bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears these bits
 * and updates only the views whose inputs changed. The loading flag serves as the expanded state:
 * it chooses the label and arrow, and clicking toggleButton flips it. Two ClickForwarder callbacks
 * route clicks to onItemClick by number: 1 clears history through the database, 2 flips loading.
 */
package app.binding4;

import adv.UserAccount;

import app.search.SearchActivity;
import app.settings2.UserViewModel;
import app.movies.SearchViewModel;
import app.ad.view.ToolbarView;
import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.b.R;
import com.common.database.AppDatabase;

import data.ListAdapter2;
import data.ItemDecoration;

import app.listeners2.ClickForwarder;

import java.util.List;
import java.util.Objects;

public final class ExpandableSectionBinding extends SearchHotBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Gives views that have an id but no bound expression a binding slot; textView2 gets slot 9,
     * which the constructor reads but does not keep.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 userLive, 2 loading, 4 items, 8 empty, 16 viewModel, 32 layoutManager, 64
     * searchActivity, 128 userViewModel, 256 full rebind. executeBindings alone sets 0x200/0x400
     * for a null or non-null items list and 0x800 to 0x4000 for the loading branch.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 8; shown unless the current user is VIP, including when there is no user.
     */
    @NonNull
    public final ToolbarView expandButton;
    /**
     * Sends id 1 to onItemClick; bound to clearCacheIcon.
     */
    @Nullable
    public final ClickForwarder mCallback16;
    /**
     * Sends id 2 to onItemClick; bound to toggleButton.
     */
    @Nullable
    public final ClickForwarder mCallback15;

    static {
        sViewsWithIds.put(R.id.textView2, 9);
    }

    public ExpandableSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots; sViewsWithIds supplies the slot for the id-only view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ExpandableSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[6], (ImageView) bindings[2], (RecyclerView) bindings[3], (RecyclerView) bindings[7], (TextView) bindings[5]);
        TextView textView2 = (TextView) bindings[9];
        this.toggleButton.setTag((Object) null);
        this.container.setTag((Object) null);
        this.headerView.setTag((Object) null);
        this.arrowIcon.setTag((Object) null);
        this.clearCacheIcon.setTag((Object) null);
        this.expandButton = (ToolbarView) bindings[8];
        this.expandButton.setTag((Object) null);
        this.hotList.setTag((Object) null);
        this.decorationList.setTag((Object) null);
        this.expandLabel.setTag((Object) null);
        setRootTag(root);
        // These ids are the sourceId values that onItemClick tests.
        this.mCallback16 = new ClickForwarder(this, 1);
        this.mCallback15 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 256 alone is enough, since every mask in executeBindings contains 0x100.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 userLive, 1 loading, 2 items, 3 empty. Only
        // fieldId 0, a new LiveData value, sets a bit and returns true so a rebind is scheduled.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                MutableLiveData mutableLiveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
            } else if (localFieldId == 2) {
                MutableLiveData mutableLiveData2 = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
            } else if (localFieldId != 3) {
                return false;
            } else {
                MutableLiveData mutableLiveData3 = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
            }
            return false;
        }
        MutableLiveData mutableLiveData4 = (MutableLiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // app.binding4.SearchHotBinding
    public final void setItemState(@Nullable UserViewModel itemState) {
        // Stores the UserViewModel under bit 128, which feeds the expandButton mask 0x181.
        this.userViewModel = itemState;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override // app.binding4.SearchHotBinding
    public final void setViewState(@Nullable SearchViewModel viewState) {
        this.viewModel = viewState;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override // app.binding4.SearchHotBinding
    public final void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override // app.binding4.SearchHotBinding
    public final void setExpandState(@Nullable SearchActivity expandState) {
        // No mask in executeBindings includes bit 64, so this rebind changes no view; the activity
        // is read only by onItemClick.
        this.searchActivity = expandState;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches known variable ids to their setters; any other id returns false.
        if (42 == variableId) {
            setViewState((SearchViewModel) variable);
        } else if (19 == variableId) {
            setLayoutManager((RecyclerView.LayoutManager) variable);
        } else if (18 == variableId) {
            setExpandState((SearchActivity) variable);
        } else if (17 != variableId) {
            return false;
        } else {
            setItemState((UserViewModel) variable);
        }
        return true;
    }

    @Override // ClickForwarder.ItemClickCallback
    public final void onItemClick(int sourceId, View callbackArg_0) {
        if (sourceId == 1) {
            // The activity is only checked for null; historyDao().clear() is called on the shared
            // AppDatabase instance.
            SearchActivity searchActivity = this.searchActivity;
            if (searchActivity != null) {
                Objects.requireNonNull(searchActivity);
                AppDatabase.Companion companion = AppDatabase.Companion;
                AppDatabase.instance.historyDao().clear();
            }
        } else if (sourceId == 2) {
            // Flips loading, for example false to true, which switches the label to pack_up and
            // the arrow to up. checkNotNull throws if loading holds no value yet.
            SearchViewModel searchViewModel = this.viewModel;
            if (searchViewModel != null) {
                MutableLiveData<Boolean> isLiveData = searchViewModel.getLoading();
                Object value = isLiveData.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                isLiveData.setValue(Boolean.valueOf(true ^ ((Boolean) value).booleanValue()));
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set afterwards remain for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SearchViewModel searchViewModel = this.viewModel;
        RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
        UserViewModel userViewModel2 = this.userViewModel;
        boolean showExpanded = true;
        String expandText;
        Drawable arrowDrawable;
        ListAdapter2 itemListAdapter;
        List items;
        int hasItems;
        boolean empty;
        ItemDecoration decorationListAdapter;
        // 0x11e covers loading, items, empty, viewModel and a full rebind, the inputs of the
        // view-model-derived values below.
        if ((0x11eL & dirtyFlags) != 0L) {
            long expandMask = dirtyFlags & 0x112L;
            if (expandMask != 0L) {
                LiveData loadingLive;
                if (searchViewModel != null) {
                    loadingLive = searchViewModel.getLoading();
                } else {
                    loadingLive = null;
                }
                updateLiveDataRegistration(1, loadingLive);
                // A null view model or unset loading reads as false, so the collapsed text and the
                // down arrow are shown.
                boolean loading = ViewDataBinding.safeUnbox(loadingLive != null ? (Boolean) loadingLive.getValue() : null);
                if (expandMask != 0L) {
                    long flags;
                    long extraFlag;
                    if (loading) {
                        flags = dirtyFlags | 0x1000L;
                        extraFlag = 16384L;
                    } else {
                        flags = dirtyFlags | 0x800L;
                        extraFlag = 8192L;
                    }
                    // Both derived loading bits are recorded, but no check in this method reads
                    // 0x800 to 0x4000.
                    dirtyFlags = flags | extraFlag;
                }
                expandText = this.expandLabel.getResources().getString(loading ? R.string.pack_up : R.string.expand);
                Context context;
                int arrowRes;
                if (loading) {
                    context = this.arrowIcon.getContext();
                    arrowRes = R.drawable.ic_arrow_up;
                } else {
                    context = this.arrowIcon.getContext();
                    arrowRes = com.common.R.drawable.ic_arrow_bottom;
                }
                arrowDrawable = AppCompatResources.getDrawable(context, arrowRes);
            } else {
                arrowDrawable = null;
                expandText = null;
            }
            // hasItems is 1 for any non-null list, even an empty one; the size is checked later.
            long itemsMask = dirtyFlags & 0x114L;
            if (itemsMask != 0L) {
                LiveData itemsLive;
                if (searchViewModel != null) {
                    itemsLive = searchViewModel.getItems();
                    itemListAdapter = searchViewModel.getRepository();
                } else {
                    itemsLive = null;
                    itemListAdapter = null;
                }
                updateLiveDataRegistration(2, itemsLive);
                if (itemsLive != null) {
                    items = (List) itemsLive.getValue();
                } else {
                    items = null;
                }
                if (items != null) {
                    hasItems = 1;
                } else {
                    hasItems = 0;
                }
                if (itemsMask != 0L) {
                    if (hasItems != 0) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                items = null;
                hasItems = 0;
                itemListAdapter = null;
            }
            // The decoration list's adapter is taken from the view model on viewModel or
            // full-rebind bits only.
            if ((dirtyFlags & 0x110L) != 0L && searchViewModel != null) {
                decorationListAdapter = searchViewModel.getContactRepository();
            } else {
                decorationListAdapter = null;
            }
            if ((dirtyFlags & 0x118L) != 0L) {
                LiveData emptyLive;
                if (searchViewModel != null) {
                    emptyLive = searchViewModel.getEmpty();
                } else {
                    emptyLive = null;
                }
                updateLiveDataRegistration(3, emptyLive);
                // empty drives toggleButton's visibility.
                empty = ViewDataBinding.safeUnbox(emptyLive != null ? (Boolean) emptyLive.getValue() : null);
            } else {
                empty = false;
            }
        } else {
            empty = false;
            arrowDrawable = null;
            expandText = null;
            items = null;
            hasItems = 0;
            decorationListAdapter = null;
            itemListAdapter = null;
        }
        long layoutMask = dirtyFlags & 0x120L;
        long initMask = dirtyFlags & 0x100L;
        // The touch listener is only created, and only applied, on a full rebind.
        View.OnTouchListener touchListener = initMask != 0L ? TouchListeners.INSTANCE : null;
        long userMask = dirtyFlags & 0x181L;
        boolean showExpandButton;
        if (userMask != 0L) {
            LiveData userLive;
            if (userViewModel2 != null) {
                userLive = userViewModel2.getUserLive();
            } else {
                userLive = null;
            }
            updateLiveDataRegistration(0, userLive);
            UserAccount user;
            if (userLive != null) {
                user = (UserAccount) userLive.getValue();
            } else {
                user = null;
            }
            // A null user reads as not VIP, so the expand button is shown.
            showExpandButton = !(user != null ? user.isVip() : false);
        } else {
            showExpandButton = false;
        }
        // showExpanded ends up true only when the list is non-null with at least one item, so an
        // empty list hides container.
        if ((dirtyFlags & 0x400L) == 0L || (items != null ? items.size() : 0) <= 0) {
            showExpanded = false;
        }
        long itemsMask = dirtyFlags & 0x114L;
        // Clears showExpanded when the items branch did not run or the list is null, so it can
        // never stay at its initial true.
        if (itemsMask == 0L || hasItems == 0) {
            showExpanded = false;
        }
        if ((dirtyFlags & 0x118L) != 0L) {
            BindingAdapters.bindVisible(this.toggleButton, empty);
        }
        // One-time setup: click callbacks through bindClickInterval with 0 and the shared touch
        // listener on the container and both lists.
        if (initMask != 0L) {
            BindingAdapters.bindClickInterval(this.toggleButton, 0, this.mCallback15);
            this.container.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.clearCacheIcon, 0, this.mCallback16);
            this.hotList.setOnTouchListener(touchListener);
            this.decorationList.setOnTouchListener(touchListener);
        }
        if (itemsMask != 0L) {
            BindingAdapters.bindVisible(this.container, showExpanded);
            // hotList gets the repository adapter and the items list together; either may be null.
            BindingAdapters.bindRecyclerAdapter(this.hotList, itemListAdapter, items);
        }
        if ((0x112L & dirtyFlags) != 0L) {
            ImageView arrowIconView = this.arrowIcon;
            // These checks throw if arrowIcon or the loaded drawable is null; under 0x112 the
            // drawable was just loaded above.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrowIconView, "view");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrowDrawable, "value");
            arrowIconView.setImageDrawable(arrowDrawable);
            TextViewBindingAdapter.setText(this.expandLabel, expandText);
        }
        if (userMask != 0L) {
            BindingAdapters.bindVisible(this.expandButton, showExpandButton);
        }
        if (layoutMask != 0L) {
            // The layout manager goes only to hotList.
            this.hotList.setLayoutManager(layoutManager2);
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            // decorationList gets its adapter with a null list.
            BindingAdapters.bindRecyclerAdapter(this.decorationList, decorationListAdapter, null);
        }
    }
}
