/*
 * Binds a refreshable list screen to a HomeListFragment, a RecyclerView layout manager and a
 * HomeAdapter. setVariable and six LiveData observers each set one bit in dirtyFlags.
 * executeBindings takes and clears those bits under the lock, re-registers and reads the
 * fragment's LiveData named by the bits it sees, and then updates only the views those bits touch.
 * Three ClickForwarders report back through onItemClick as ids 3, 4 and 5. Pull-to-refresh and
 * load-more are wired to a RefreshListener and a LoadMoreListener built with this binding. All
 * view callbacks are attached only when the full-rebind bit 0x200 is set.
 */
package app.binding4;

import android.content.Context;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.listeners.HomeAdapter;
import adv.Movie;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import callback.LoadMoreListener;
import callback.RefreshListener;
import ui.home.HomeListFragment;
import app.cast.PlayerActivity;
import app.settings2.AppPreferences;

public final class ListScreenBinding extends RefreshListBinding implements RefreshListener.RefreshHandler, ClickForwarder.ItemClickCallback, LoadMoreListener.LoadMoreHandler {

    // views
    @NonNull
    public final Button actionButton2;
    // listeners
    @Nullable
    public final LoadMoreListener mCallback4;
    @Nullable
    public final ClickForwarder mCallback5;
    @Nullable
    public final ClickForwarder mCallback6;
    @Nullable
    public final RefreshListener mCallback7;
    @Nullable
    public final ClickForwarder mCallback8;

    // variable values
    public long dirtyFlags = -1;

    public ListScreenBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Uses eight slots and no id map. Slot 0 is the root layout, and slot 2 is actionButton2,
        // which this class holds itself rather than passing it to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, (IncludedLayouts) null, (SparseIntArray) null));
    }

    private ListScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[7],
                (ConstraintLayout) bindings[5],
                (ImageView) bindings[4],
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[1],
                (TextView) bindings[6]);
        this.button.setTag(null);
        this.constraintLayout.setTag(null);
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton2 = (Button) bindings[2];
        this.actionButton2.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new LoadMoreListener(this);
        // These ids must match the cases in onItemClick. 3 goes to actionButton2 (refresh), 4 to
        // imageView (hide hot text) and 5 to button (play movie), as wired in executeBindings.
        mCallback5 = new ClickForwarder(this, 3);
        mCallback6 = new ClickForwarder(this, 4);
        mCallback7 = new RefreshListener(this);
        mCallback8 = new ClickForwarder(this, 5);
        // Sets exactly 0x200, a bit that every mask in executeBindings includes. The first bind
        // therefore reads every LiveData, sets every view and attaches every listener.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 28, 18 and 3 set bits 0x40, 0x80 and 0x100. Any other id returns false and changes
        // nothing.
        if (28 == variableId) {
            this.layoutManager = (RecyclerView.LayoutManager) variable;
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        } else if (18 == variableId) {
            // A new fragment sets 0x80, which every LiveData mask contains. The next bind moves
            // all six observations to the new fragment's LiveData, or registers null for each when
            // the fragment is null.
            this.fragment = (HomeListFragment) variable;
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (3 == variableId) {
            this.adapter = (HomeAdapter) variable;
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 3: {
                // listModel != null
                boolean listModelJavaLangObjectNull = false;
                // listModel
                HomeListFragment listModel = this.fragment;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {


                    // actionButton2 asks the fragment to refresh with true.
                    listModel.refresh(true);
                }
                break;
            }
            case 4: {
                // listModel != null
                boolean listModelJavaLangObjectNull = false;
                // listModel
                HomeListFragment listModel = this.fragment;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {
                    // Because hotTextLiveData is observed in slot 2, setting it to null reaches
                    // onFieldChange case 2 and sets 0x4. The next bind then hides the hot-text
                    // views. The preference write keeps the hot text off.
                    listModel.hotTextLiveData.setValue(null);
                    AppPreferences preferences = AppPreferences.INSTANCE;
                    preferences.setShowHotText(false);
                }
                break;
            }
            case 5: {
                // listModel != null
                boolean listModelJavaLangObjectNull = false;
                // listModel
                HomeListFragment listModel = this.fragment;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {
                    // With no movie the click does nothing. Otherwise the fragment's context
                    // starts PlayerActivity with the movie id, and requireContext throws if the
                    // fragment is not attached.
                    Movie movie = listModel.movie;
                    if (movie != null) {
                        Context context = listModel.requireContext();
                        PlayerActivity.start(context, movie.getMovieId());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the variables that setVariable stored; these reads happen outside the lock.
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // listModel
        HomeListFragment listModel = this.fragment;
        HomeAdapter itemModel = this.adapter;
        boolean loginLiveDataJavaLangObjectNullBoolean = false;
        boolean emptyLiveDataJavaLangObjectNullBoolean = false;
        Spanned hotTextLiveData = null;
        boolean hotTextLiveDataJavaLangObjectNull = false;
        boolean refreshedLiveDataJavaLangObjectNullBoolean = false;
        List sectionsLiveData = null;
        boolean loadingLiveDataJavaLangObjectNullBoolean = false;

        // Bit layout: 0x1 login, 0x2 empty, 0x4 hot text, 0x8 refreshed, 0x10 sections, 0x20
        // loading, 0x40 layoutManager, 0x80 fragment, 0x100 adapter, 0x200 full rebind. 0x3bf is
        // every bit except 0x40, so a change to the layout manager alone skips all LiveData reads.
        // Example: after setVariable(18, f) the flags are 0x80. All six blocks below run, and
        // every view update runs except the listener block and setLayoutManager.
        if ((dirtyFlags & 0x3bfL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                // listModel.loginLiveData
                LiveData listModelLoginLiveData = listModel != null ? listModel.loginLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(0, listModelLoginLiveData);
                // safeUnbox turns a null LiveData or a null value into false.
                loginLiveDataJavaLangObjectNullBoolean = safeUnbox(listModelLoginLiveData != null ? (Boolean) listModelLoginLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x282L) != 0) {
                // listModel.emptyLiveData
                LiveData listModelEmptyLiveData = listModel != null ? listModel.emptyLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(1, listModelEmptyLiveData);
                emptyLiveDataJavaLangObjectNullBoolean = safeUnbox(listModelEmptyLiveData != null ? (Boolean) listModelEmptyLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x284L) != 0) {
                // listModel.hotTextLiveData
                LiveData listModelHotTextLiveData = listModel != null ? listModel.hotTextLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(2, listModelHotTextLiveData);
                hotTextLiveData = listModelHotTextLiveData != null ? (Spanned) listModelHotTextLiveData.getValue() : null;
                // The hot-text views are shown only when the value is non-null.
                hotTextLiveDataJavaLangObjectNull = (hotTextLiveData) != (null);
            }
            if ((dirtyFlags & 0x288L) != 0) {
                // listModel.refreshedLiveData
                LiveData listModelRefreshedLiveData = listModel != null ? listModel.refreshedLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(3, listModelRefreshedLiveData);
                refreshedLiveDataJavaLangObjectNullBoolean = safeUnbox(listModelRefreshedLiveData != null ? (Boolean) listModelRefreshedLiveData.getValue() : null);
            }
            // Mask 0x390 also includes the adapter bit 0x100, because bindRecyclerAdapter below
            // needs both the adapter and the current sections list.
            if ((dirtyFlags & 0x390L) != 0) {
                // listModel.sectionsLiveData
                LiveData listModelSectionsLiveData = listModel != null ? listModel.sectionsLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(4, listModelSectionsLiveData);
                sectionsLiveData = listModelSectionsLiveData != null ? (List) listModelSectionsLiveData.getValue() : null;
            }
            if ((dirtyFlags & 0x2a0L) != 0) {
                // listModel.loadingLiveData
                LiveData listModelLoadingLiveData = listModel != null ? listModel.loadingLiveData : null;
                // update LiveData registration with status
                updateLiveDataRegistration(5, listModelLoadingLiveData);
                loadingLiveDataJavaLangObjectNullBoolean = safeUnbox(listModelLoadingLiveData != null ? (Boolean) listModelLoadingLiveData.getValue() : null);
            }
        }
        // Listeners are attached only on a full rebind, because they never change after
        // construction.
        if ((dirtyFlags & 0x200L) != 0) {
            BindingAdapters.bindClickInterval(this.button, 0, mCallback8);
            BindingAdapters.bindClickInterval(this.imageView, 0, mCallback6);
            BindingAdapters.bindClickInterval(this.actionButton2, 0, mCallback5);

            this.refreshLayout.setOnLoadMoreListener(mCallback4);

            this.refreshLayout.setOnRefreshListener(mCallback7);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            BindingAdapters.bindVisible(this.constraintLayout, hotTextLiveDataJavaLangObjectNull);
            BindingAdapters.bindVisible(this.imageView, hotTextLiveDataJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.textView, hotTextLiveData);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            BindingAdapters.bindVisible(this.actionButton2, refreshedLiveDataJavaLangObjectNullBoolean);
        }
        // Mask 0x240 means the layout manager is applied only when it is set or on a full rebind.
        if ((dirtyFlags & 0x240L) != 0) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x390L) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, itemModel, sectionsLiveData);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // The empty flag decides whether refreshing is enabled.
            BindingAdapters.bindEnableRefresh(this.refreshLayout, emptyLiveDataJavaLangObjectNullBoolean);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.refreshLayout.setNoMoreData(loginLiveDataJavaLangObjectNullBoolean);
        }
        // When loading is true, the refresh animation starts through autoRefreshAnimationOnly.
        // When it is false, finishRefresh(true) ends the refresh as successful.
        if ((dirtyFlags & 0x2a0L) != 0) {
            SmartRefreshLayout refreshLayout = this.refreshLayout;
            Boolean animate = Boolean.TRUE;
            if (loadingLiveDataJavaLangObjectNullBoolean) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(animate, animate)) {
                    refreshLayout.autoRefreshAnimationOnly();
                } else {
                    refreshLayout.autoRefresh();
                }
            } else {
                refreshLayout.finishRefresh(true);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, from 0 to 5. Any other id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeListModelLoginLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeListModelEmptyLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeListModelHotTextLiveData((MutableLiveData<Spanned>) object, fieldId);
            case 3:
                return onChangeListModelRefreshedLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeListModelSectionsLiveData((MutableLiveData) object, fieldId);
            case 5:
                return onChangeListModelLoadingLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeListModelLoginLiveData(MutableLiveData<Boolean> ListModelLoginLiveData, int fieldId) {
        // On fieldId 0 each handler sets its own bit, from 0x1 here up to 0x20 for loading, and
        // returns true to ask for a rebind. Any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModelEmptyLiveData(MutableLiveData<Boolean> ListModelEmptyLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModelHotTextLiveData(MutableLiveData<Spanned> ListModelHotTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModelRefreshedLiveData(MutableLiveData<Boolean> ListModelRefreshedLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModelSectionsLiveData(MutableLiveData ListModelSectionsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModelLoadingLiveData(MutableLiveData<Boolean> ListModelLoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
}
