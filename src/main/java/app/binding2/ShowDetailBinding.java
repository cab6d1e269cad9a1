/*
 * Binds a short-video list screen: a logo that opens search, a refresh layout with pull-to-refresh
 * and load-more, a list and an ad view. Three variables (view model, presenter and state holder)
 * arrive through setVariable and three LiveData values through onFieldChange; each sets a bit in
 * mDirtyFlags. executeBindings then reads and applies only the groups whose masks those bits
 * touch. The view model supplies both the list adapter and its data, so the two are bound
 * together. The load-more state decides how the refresh layout finishes.
 */
package app.binding2;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;
import com.norvonor.base.BaseBindingActivity;
import com.norvonor.base.BaseBindingFragment;
import com.google.android.gms.ads.AdView;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.ShortListData;
import app.binding3.BindingAdapters;
import app.home.ShortVideoViewModel;
import app.listeners2.ClickForwarder;
import app.listeners2.PauseListener;
import app.listeners2.ResumeListener;
import app.remote.TrailerFragment;
import app.settings2.UserViewModel;
import app.ui.SearchActivity;

import java.util.List;

public final class ShowDetailBinding extends ListFragmentBinding implements ClickForwarder.ItemClickCallback,
        ResumeListener.ResumableHost, PauseListener.PausableHost {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // The logo has no binding tag, so mapBindings finds it by id and places it in slot 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgLogo, 6);
    }

    /**
     * Bit layout: 0x1 shortVideoList, 0x2 loadMoreState, 0x4 vipLive, 0x8 view model, 0x10
     * presenter, 0x20 state holder and 0x40 full invalidation.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ImageView imageLogo;

    @Nullable
    public final ClickForwarder imageClickListener;

    @Nullable
    public final ResumeListener refreshListener;

    @Nullable
    public final PauseListener loadMoreListener;

    public ShowDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven view slots are mapped: slots 0 to 5 by binding tag and slot 6 by id through
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private ShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AdView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (SmartRefreshLayout) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.adView.setTag(null);
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imageLogo = (ImageView) bindings[2];
        this.imageLogo.setTag(null);
        this.refreshLayout.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        // listeners
        this.imageClickListener = new ClickForwarder(this, 1);
        this.refreshListener = new ResumeListener(this);
        this.loadMoreListener = new PauseListener(this);
        // invalidateAll sets 0x40. Every mask below includes that bit, so the first pass binds
        // every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // The presenter is read at click time. Without a presenter or an attached activity the
        // click does nothing.
        BaseBindingFragment presenter = this.mPresenter;
        if (presenter != null) {
            BaseBindingActivity activity = presenter.getActivity();
            if (activity != null) {
                // Request code 100 comes back with the search result to the activity that started
                // it.
                safeStartActivityForResult(activity, new Intent(activity, SearchActivity.class), 100);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A change that arrives during the
            // pass sets new bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ShortVideoViewModel viewModel = this.mViewModel;
        UserViewModel stateHolder = this.mStateHolder;
        ShortListData shortVideoAdapter;
        List shortVideoList;
        boolean loadMoreState;
        // 0x4b = 0x40|0x8|0x2|0x1: a full pass, a new view model, a list change or a load-more
        // change. Otherwise the whole view-model block is skipped.
        if ((dirtyFlags & 0x4bL) != 0L) {
            // 0x49 covers the list and the view model. The adapter and the list come from the same
            // view model and are read together, so they always match.
            if ((dirtyFlags & 0x49L) != 0L) {
                LiveData shortVideoListLive;
                if (viewModel != null) {
                    // read viewModel.shortVideoList
                    shortVideoListLive = viewModel.shortVideoList;
                    // read viewModel.shortVideoAdapter
                    shortVideoAdapter = viewModel.shortVideoAdapter;
                } else {
                    shortVideoListLive = null;
                    shortVideoAdapter = null;
                }
                // Re-registering slot 0 moves the observer to the current list LiveData, or drops
                // it when the view model is null.
                updateLiveDataRegistration(0, shortVideoListLive);
                shortVideoList = shortVideoListLive != null ? (List) shortVideoListLive.getValue() : null;
            } else {
                shortVideoList = null;
                shortVideoAdapter = null;
            }
            if ((dirtyFlags & 0x4aL) != 0L) {
                LiveData loadMoreStateLive;
                if (viewModel != null) {
                    // read viewModel.loadMoreState
                    loadMoreStateLive = viewModel.loadMoreState;
                } else {
                    loadMoreStateLive = null;
                }
                updateLiveDataRegistration(1, loadMoreStateLive);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value binds false.
                loadMoreState = ViewDataBinding.safeUnbox(loadMoreStateLive != null
                        ? (Boolean) loadMoreStateLive.getValue() : null);
            } else {
                loadMoreState = false;
            }
        } else {
            loadMoreState = false;
            shortVideoList = null;
            shortVideoAdapter = null;
        }
        // 0x64 = 0x40|0x20|0x4: a full pass, a new state holder or a vipLive change.
        long vipFlags = dirtyFlags & 0x64L;
        boolean vipLiveSafeUnbox;
        if (vipFlags != 0L) {
            LiveData vipLive;
            if (stateHolder != null) {
                // read stateHolder.vipLive
                vipLive = stateHolder.getVipLive();
            } else {
                vipLive = null;
            }
            updateLiveDataRegistration(2, vipLive);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(stateHolder.vipLive.getValue())
            vipLiveSafeUnbox = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(vipLive != null
                    ? (Boolean) vipLive.getValue() : null)));
        } else {
            vipLiveSafeUnbox = false;
        }
        if (vipFlags != 0L) {
            BindingAdapters.bindVisible(this.adView, vipLiveSafeUnbox);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // The insets, the logo click and the refresh-layout listeners depend on no variable,
            // so they are set once on the full pass.
            BindingAdapters.bindStatusBarInsets(this.rootLayout, true, false, true);
            BindingAdapters.bindClickInterval(this.imageLogo, 0, this.imageClickListener);
            this.refreshLayout.setOnLoadMoreListener(this.loadMoreListener);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x4aL) != 0L) {
            // loadMoreState is passed to bindFinishLoadMore on every change, but finishRefresh is
            // called only when it is true; a false value makes no finishRefresh call.
            BindingAdapters.bindFinishLoadMore(this.refreshLayout, loadMoreState);
            if (loadMoreState) {
                this.refreshLayout.finishRefresh(loadMoreState);
            }
        }
        if ((dirtyFlags & 0x49L) != 0L) {
            // The adapter and its list are always applied as a pair under the same 0x49 mask used
            // to read them.
            BindingAdapters.bindRecyclerAdapter(this.listView, shortVideoAdapter, shortVideoList);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flags are assigned, not ORed. 0x40 is part of every mask, so this one bit forces
            // a full rebind.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 shortVideoList, 1 loadMoreState and 2 vipLive.
        // Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShortVideoList((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoadMoreState((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeStateHolderVipLive((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShortVideoList(MutableLiveData ViewModelShortVideoList, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the group dirty. Returning true tells
        // the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadMoreState(MutableLiveData ViewModelLoadMoreState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateHolderVipLive(MutableLiveData StateHolderVipLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted variable stores its field, sets its bit, notifies observers of that id and
        // requests a rebind. An unknown id returns false and changes nothing.
        if (42 == variableId) {
            this.mViewModel = (ShortVideoViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (18 == variableId) {
            this.mPresenter = (TrailerFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId) {
            this.mStateHolder = (UserViewModel) variable;
            synchronized(this) {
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

    // Logs the call, then starts the activity unless the intent is null.
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // The result later returns to this activity tagged with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
