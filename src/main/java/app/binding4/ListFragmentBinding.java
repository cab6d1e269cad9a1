/*
 * Binds a download list screen. executeBindings reads LiveData from listItem (a DownloadViewModel)
 * and from the trailer view model of viewState (a DownloadPage), then pushes labels, edit mode
 * visibility, the empty state and the task list into the views. Each LiveData is registered under
 * a local field slot. onFieldChange turns a change in slot n into bit 1<<n of pendingFlags,
 * setVariable adds 64 or 256, and invalidateAll sets 512. executeBindings takes and clears the
 * flags under the lock and updates only the views whose masks overlap them. Two ClickForwarders
 * route clicks to onItemClick with id 1 or 2, which act on viewState and do nothing while it is
 * null.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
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
import app.listeners.DownloadAdapter;
import app.main.NoDataView;
import app.movies.DownloadViewModel;
import app.movies.TrailerDownloadViewModel;

import app.listeners2.ClickForwarder;

import com.app.R;
import com.common.database.AppDatabase;

import download.DownloadTask;

import page.DownloadPage;

import java.util.Iterator;
import java.util.List;

public final class ListFragmentBinding extends ListContentBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Maps layout ids to slots in the array that mapBindings returns: clTitle to 7, imageView4 to
     * 8, textView5 to 9 and vLine to 10. Only slot 10 is read here, as the last View argument to
     * the super constructor.
     */
    @Nullable
    public static final SparseIntArray viewIndexes;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 come from LiveData slots 0 to 5, 64 from listItem, 256 from
     * viewState and 512 from invalidateAll. Bits 1024 and 2048 are only ever set on the local copy
     * inside executeBindings.
     */
    public long pendingFlags;

    @NonNull
    public final NoDataView emptyView;

    @Nullable
    public final ClickForwarder selectAllListener;

    @Nullable
    public final ClickForwarder deleteListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.clTitle, 7);
        sparseIntArray.put(R.id.imageView4, 8);
        sparseIntArray.put(R.id.textView5, 9);
        sparseIntArray.put(R.id.vLine, 10);
    }

    public ListFragmentBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for 11 slots (0 to 10), covering the tagged views and the four id-mapped ones.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, (ViewDataBinding.IncludedLayouts) null, viewIndexes));
    }

    private ListFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (ConstraintLayout) boundViews[3], (LinearLayout) boundViews[5], (RecyclerView) boundViews[2], (TextView) boundViews[6], (TextView) boundViews[4], (View) boundViews[10]);
        this.pendingFlags = -1L;
        this.rootLayout.setTag((Object) null);
        this.linearLayout.setTag((Object) null);
        ((ConstraintLayout) boundViews[0]).setTag((Object) null);
        // Slot 1 holds the NoDataView, which is kept as emptyView so executeBindings can push the
        // empty state into it.
        NoDataView noDataView = (NoDataView) boundViews[1];
        this.emptyView = noDataView;
        noDataView.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        setRootTag(view);
        // Ids 1 and 2 come back as sourceId in onItemClick. executeBindings attaches
        // selectAllListener to subtitleView and deleteListener to linearLayout.
        this.selectAllListener = new ClickForwarder(this, 1);
        this.deleteListener = new ClickForwarder(this, 2);
        // The listeners are created before this call, so the first pass (bit 512) can attach them.
        invalidateAll();
    }

    @Override // ClickForwarder.ItemClickCallback
    public final void onItemClick(int sourceId, View view) {
        // Id 1 toggles the selection; id 2 deletes. Any other id does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                DownloadPage downloadPage = this.viewState;
                if (downloadPage != null) {
                    Integer count = downloadPage.getDownloadViewModel().getTotalCount().getValue();
                    // A total of 0 makes delete a no-op and leaves edit mode and the count
                    // untouched. A null total falls through.
                    if (count != null && count.intValue() == 0) {
                        return;
                    }
                    TrailerDownloadViewModel trailerViewModel = downloadPage.getTrailerViewModel();
                    List<DownloadTask> tasks = trailerViewModel.getPendingTasks().getValue();
                    // If the total equals the task count, everything is deleted at once; for
                    // example, total 5 with 5 tasks. With total 3 and 5 tasks, only tasks whose
                    // selected flag is set are deleted, one id at a time. areEqual also treats two
                    // nulls as equal, so a null total with a null list takes the deleteAll branch.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(downloadPage.getDownloadViewModel().getTotalCount().getValue(), tasks != null ? Integer.valueOf(tasks.size()) : null)) {
                        AppDatabase.Companion companion = AppDatabase.Companion;
                        AppDatabase.instance.movieDao().deleteAll();
                    } else if (tasks != null) {
                        int index = 0;
                        for (DownloadTask downloadTask : tasks) {
                            int nextIndex = index + 1;
                            // index only goes negative once the counter wraps past
                            // Integer.MAX_VALUE, and that case throws.
                            if (index < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            if (downloadTask.selected) {
                                AppDatabase.instance.movieDao().deleteById(downloadTask.id);
                            }
                            index = nextIndex;
                        }
                    }
                    // After either branch, edit mode is turned off and the total is reset to 0.
                    downloadPage.getDownloadViewModel().getEditMode().setValue(Boolean.FALSE);
                    downloadPage.getDownloadViewModel().getTotalCount().setValue(0);
                }
            }
        } else {
            DownloadPage selectPage = this.viewState;
            if (selectPage != null) {
                // Every task gets the same new selected value: true when hasSelection is currently
                // FALSE, false when it is TRUE or null. This runs before the toggle below, so both
                // steps read the old value.
                List<DownloadTask> allTasks = selectPage.getTrailerViewModel().getPendingTasks().getValue();
                if (allTasks != null) {
                    Iterator<DownloadTask> iterator = allTasks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().selected = kotlin.jvm.internal.Intrinsics.areEqual(selectPage.getDownloadViewModel().getHasSelection().getValue(), Boolean.FALSE);
                    }
                }
                MutableLiveData<Boolean> mutableLiveData = selectPage.getDownloadViewModel().getHasSelection();
                Boolean allSelected = selectPage.getDownloadViewModel().getHasSelection().getValue();
                // checkNotNull throws when hasSelection holds null, after the tasks above have
                // already been updated.
                kotlin.jvm.internal.Intrinsics.checkNotNull(allSelected);
                mutableLiveData.setValue(Boolean.valueOf(!allSelected.booleanValue()));
                // The same list is resubmitted, and notifyDataSetChanged redraws every row because
                // selected was changed in place on the existing task objects.
                selectPage.getTrailerViewModel().getTaskAdapter().submitList(selectPage.getTrailerViewModel().getPendingTasks().getValue());
                selectPage.getTrailerViewModel().getTaskAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        DownloadViewModel downloadViewModel = this.listItem;
        DownloadPage downloadPage = this.viewState;
        String selectAllLabel;
        boolean hasCount;
        String deleteLabel;
        boolean editMode;
        // 622 = 512|64|32|8|4|2, every bit that feeds a value taken from listItem. Bits 1 and 16
        // are excluded because those slots observe viewState's task list.
        if ((622 & dirtyFlags) != 0) {
            // 578 = 512|64|2: rebind when invalidated, when listItem changes, or when the label
            // LiveData in slot 1 fires. updateLiveDataRegistration moves the slot's observer to
            // the new LiveData, or drops it when the LiveData is null.
            if ((dirtyFlags & 578) != 0) {
                LiveData<String> selectAllLabelData = downloadViewModel != null ? downloadViewModel.getSelectAllLabelEdit() : null;
                updateLiveDataRegistration(1, selectAllLabelData);
                selectAllLabel = selectAllLabelData != null ? selectAllLabelData.getValue() : null;
            } else {
                selectAllLabel = null;
            }
            if ((dirtyFlags & 580) != 0) {
                LiveData<Integer> totalCountData = downloadViewModel != null ? downloadViewModel.getTotalCount() : null;
                updateLiveDataRegistration(2, totalCountData);
                // safeUnbox turns a null count into 0, so a missing count gives hasCount false; a
                // count of 3 gives true.
                hasCount = ViewDataBinding.safeUnbox(totalCountData != null ? totalCountData.getValue() : null) > 0;
            } else {
                hasCount = false;
            }
            if ((dirtyFlags & 584) != 0) {
                LiveData<String> deleteLabelData = downloadViewModel != null ? downloadViewModel.getDeleteLabelEdit() : null;
                updateLiveDataRegistration(3, deleteLabelData);
                deleteLabel = deleteLabelData != null ? deleteLabelData.getValue() : null;
            } else {
                deleteLabel = null;
            }
            if ((dirtyFlags & 608) != 0) {
                // 608 = 512|64|32. A null edit mode value unboxes to false.
                LiveData<Boolean> editModeData = downloadViewModel != null ? downloadViewModel.getEditMode() : null;
                updateLiveDataRegistration(5, editModeData);
                editMode = ViewDataBinding.safeUnbox(editModeData != null ? editModeData.getValue() : null);
            } else {
                editMode = false;
            }
        } else {
            editMode = false;
            selectAllLabel = null;
            hasCount = false;
            deleteLabel = null;
        }
        DownloadAdapter downloadAdapter;
        List<DownloadTask> list;
        List<DownloadTask> checkedList;
        boolean listMissing;
        // 785 = 512|256|16|1, the bits for viewState and for the two slots that both observe its
        // pendingTasks.
        if ((785 & dirtyFlags) != 0) {
            if ((769 & dirtyFlags) != 0) {
                TrailerDownloadViewModel trailerViewModel = downloadPage != null ? downloadPage.getTrailerViewModel() : null;
                LiveData<List<DownloadTask>> tasksData;
                if (trailerViewModel != null) {
                    tasksData = trailerViewModel.getPendingTasks();
                    downloadAdapter = trailerViewModel.getTaskAdapter();
                } else {
                    downloadAdapter = null;
                    tasksData = null;
                }
                // pendingTasks is registered in slot 0 for the adapter and again in slot 4 for the
                // empty state, so one list update sets bits 1 and 16 and refreshes both.
                updateLiveDataRegistration(0, tasksData);
                list = tasksData != null ? tasksData.getValue() : null;
            } else {
                downloadAdapter = null;
                list = null;
            }
            if ((784 & dirtyFlags) != 0) {
                TrailerDownloadViewModel checkedViewModel = downloadPage != null ? downloadPage.getTrailerViewModel() : null;
                LiveData<List<DownloadTask>> checkedData = checkedViewModel != null ? checkedViewModel.getPendingTasks() : null;
                updateLiveDataRegistration(4, checkedData);
                checkedList = checkedData != null ? checkedData.getValue() : null;
                listMissing = checkedList == null;
                if (listMissing) {
                    // 1024 and 2048 only record which side of the null test was taken in this
                    // pass.
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            } else {
                listMissing = false;
                checkedList = null;
            }
        } else {
            downloadAdapter = null;
            list = null;
            listMissing = false;
            checkedList = null;
        }
        // the list is empty when it is missing or has no items
        boolean noData = (dirtyFlags & 1024) != 0 && (checkedList != null ? checkedList.size() : 0) == 0;
        // Worked cases: an empty list sets 1024 and has size 0, so noData is true. A null list
        // sets 2048, and listMissing forces true. A list of 3 gives false. When none of the bits
        // in 784 is set, noData is reset to false and emptyView is left alone.
        long noDataFlags = dirtyFlags & 784;
        if (noDataFlags != 0) {
            if (listMissing) {
                noData = true;
            }
        } else {
            noData = false;
        }
        if ((dirtyFlags & 608) != 0) {
            BindingAdapters.bindVisible(this.rootLayout, editMode);
        }
        // The listeners are final, so they are attached only on a full invalidate (512), not on
        // every change.
        if ((dirtyFlags & 512) != 0) {
            BindingAdapters.bindClickInterval(this.linearLayout, 0, this.deleteListener);
            BindingAdapters.bindClickInterval(this.subtitleView, 0, this.selectAllListener);
        }
        if (noDataFlags != 0) {
            this.emptyView.setNoData(noData);
        }
        // 769 = 512|256|1: the adapter and the list are pushed together whenever viewState changes
        // or its task list in slot 0 fires.
        if ((dirtyFlags & 769) != 0) {
            BindingAdapters.bindRecyclerAdapter(this.recyclerView, downloadAdapter, list);
        }
        if ((dirtyFlags & 580) != 0) {
            BindingAdapters.bindSelected(this.titleView, hasCount);
        }
        if ((dirtyFlags & 584) != 0) {
            TextViewBindingAdapter.setText(this.titleView, deleteLabel);
        }
        if ((dirtyFlags & 578) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, selectAllLabel);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 512 alone makes every mask in executeBindings match, because each mask contains it.
            this.pendingFlags = 512L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long flag;
        // Slot n maps to bit 1<<n. For example, slot 3 maps to 8, which the delete label mask 584
        // includes.
        switch (localFieldId) {
            case 0:
                flag = 1L;
                break;
            case 1:
                flag = 2L;
                break;
            case 2:
                flag = 4L;
                break;
            case 3:
                flag = 8L;
                break;
            case 4:
                flag = 16L;
                break;
            case 5:
                flag = 32L;
                break;
            default:
                return false;
        }
        // LiveData changes arrive with fieldId 0; other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Setting listItem marks bit 64, notifies property observers of this binding and schedules
        // a rebind. Setting viewState does the same with bit 256.
        if (42 == variableId) {
            this.listItem = (DownloadViewModel) variable;
            synchronized (this) {
                this.pendingFlags |= 64;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else if (28 == variableId) {
            // A value for id 28 is cast and accepted (the method returns true), but it is stored
            // nowhere and marks no flag.
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) variable;
        } else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // binding.
            if (18 != variableId) {
                return false;
            }
            this.viewState = (DownloadPage) variable;
            synchronized (this) {
                this.pendingFlags |= 256;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        return true;
    }
}
