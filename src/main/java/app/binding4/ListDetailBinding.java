/*
 * Binds a download list screen that has an edit mode to a DownloadViewModel, an
 * EpisodeListActivity and an EpisodeAdapter. setVariable stores each one and sets a dirty bit, and
 * six observed LiveData values set bits through onFieldChange. executeBindings reads only what the
 * set bits require, then pushes labels, visibility, selection state and the task list into the
 * views. Five ClickForwarders route taps to onItemClick. It finishes the activity, toggles edit
 * mode, selects or deselects all tasks, or deletes tasks through the movie DAO. Each tap reads the
 * activity first and does nothing while it is null.
 */
package app.binding4;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

import com.app.R;
import com.common.database.AppDatabase;

import com.norvonor.base.BaseBindingActivity;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.download.EpisodeListActivity;
import app.listeners.EpisodeAdapter;
import app.movies.DownloadViewModel;
import app.movies.TrailerDownloadViewModel;
import download.DownloadTask;

import java.util.Iterator;
import java.util.List;

public final class ListDetailBinding extends ViewBindingBase implements ClickForwarder.ItemClickCallback {

    /**
     * Maps the ids of untagged views to slots 10 to 12 of the 13-slot array; tagged views take
     * slots 0 to 9.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.clTitle, 10);
        viewIdIndex.put(R.id.tvTitle, 11);
        viewIdIndex.put(R.id.vLine, 12);
    }

    /**
     * Bits 1, 2, 4, 8, 16 and 32 stand for the select-all label, memory info, edit mode, selected
     * count, delete label and task list LiveData (local fields 0 to 5). Bit 64 is the view model,
     * 256 the activity, 512 the adapter and 1024 a full rebind.
     */
    public long dirtyFlags = -1L;
    @Nullable
    public final ClickForwarder mCallbackFour;
    @Nullable
    public final ClickForwarder mCallbackTwo;
    @Nullable
    public final ClickForwarder mCallbackFive;
    @Nullable
    public final ClickForwarder mCallbackThree;
    @Nullable
    public final ClickForwarder mCallbackOne;

    public ListDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdIndex));
    }

    private ListDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Each cast must match the view's slot in the layout; a mismatch throws ClassCastException
        // during construction.
        super(bindingComponent, root, (ConstraintLayout) bindings[5], (ImageView) bindings[1],
                (LinearLayout) bindings[7], (RecyclerView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[6],
                (TextView) bindings[11], (View) bindings[12]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[10];
        editLayout.setTag(null);
        backButton.setTag(null);
        deleteButton.setTag(null);
        // Slot 0 is the root layout; like the other bound views, its binding tag is cleared once
        // it has been mapped.
        ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[0];
        constraintLayout3.setTag(null);
        rv.setTag(null);
        cancelButton.setTag(null);
        deleteText.setTag(null);
        editButton.setTag(null);
        infoText.setTag(null);
        selectAllButton.setTag(null);
        setRootTag(root);
        // The number given to each ClickForwarder is the onClick case it reaches: 1 back, 2 edit, 3
        // cancel, 4 select all, 5 delete, as wired in executeBindings.
        mCallbackFour = new ClickForwarder(this, 4);
        mCallbackTwo = new ClickForwarder(this, 2);
        mCallbackFive = new ClickForwarder(this, 5);
        mCallbackThree = new ClickForwarder(this, 3);
        mCallbackOne = new ClickForwarder(this, 1);
        // Sets bit 1024 and schedules the first pass, so every binding is applied.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Each case reads this.activity when the tap happens and skips its work while it is null.
        switch (i) {
            case 1: {
                boolean notEmpty2 = this.activity != null;
                if (notEmpty2) {
                    this.activity.finish();
                }
                break;
            }
            case 2: {
                BaseBindingActivity viewComponent = this.activity;
                boolean notEmpty3 = viewComponent != null;
                // Turning edit mode on reaches executeBindings through local field 2. The next
                // pass then passes true to bindVisible for editLayout and cancelButton, and false
                // for editButton.
                if (notEmpty3) {
                    ((DownloadViewModel) viewComponent.getViewModel()).getEditMode().setValue(true);
                }
                break;
            }
            case 3: {
                BaseBindingActivity viewComponent2 = this.activity;
                boolean notEmpty4 = viewComponent2 != null;
                if (notEmpty4) {
                    ((DownloadViewModel) viewComponent2.getViewModel()).getEditMode().setValue(false);
                }
                break;
            }
            case 4: {
                EpisodeListActivity viewComponent3 = this.activity;
                boolean notEmpty5 = viewComponent3 != null;
                if (notEmpty5) {
                    List<DownloadTask> value = ((DownloadViewModel) viewComponent3.getViewModel()).getItems().getValue();
                    if (value != null) {
                        // Select every task unless all of them are selected already
                        for (DownloadTask downloadTask : value) {
                            // A task becomes selected only when allSelected is FALSE; TRUE or null
                            // deselects it. For example, with allSelected false and three tasks,
                            // all three are marked selected.
                            downloadTask.selected = kotlin.jvm.internal.Intrinsics.areEqual(
                                    ((DownloadViewModel) viewComponent3.getViewModel()).getAllSelected().getValue(),
                                    Boolean.FALSE);
                        }
                    }
                    ((DownloadViewModel) viewComponent3.getViewModel()).getAllSelected().setValue(
                            !((DownloadViewModel) viewComponent3.getViewModel()).getAllSelected().getValue());
                    // By now allSelected has been flipped, so the next tap does the reverse. The
                    // same list object is submitted again with its items changed in place, so
                    // notifyDataSetChanged redraws every row.
                    viewComponent3.getAdapter().submitList(((DownloadViewModel) viewComponent3.getViewModel()).getItems().getValue());
                    viewComponent3.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 5: {
                BaseBindingActivity viewComponent4 = this.activity;
                boolean notEmpty6 = viewComponent4 != null;
                if (notEmpty6) {
                    Integer value2 = ((DownloadViewModel) viewComponent4.getViewModel()).getSelectedCount().getValue();
                    // A null count is treated as a selection, and only an explicit 0 skips the
                    // delete. After either delete branch, edit mode is set to false and the count
                    // to 0.
                    boolean notEmpty7 = value2 == null || value2.intValue() != 0;
                    if (notEmpty7) {
                        DownloadViewModel viewModel = (DownloadViewModel) viewComponent4.getViewModel();
                        List<DownloadTask> value3 = viewModel.getItems().getValue();
                        Object value4 = viewModel.getSelectedCount().getValue();
                        // The selected count is compared with the list size as boxed Integers. For
                        // example, 5 of 5 selected takes the deleteAll branch, while 2 of 5 takes
                        // the loop.
                        Integer valueOf = value3 != null ? Integer.valueOf(value3.size()) : null;
                        // All tasks selected: clear them at once, otherwise delete only the selected ones
                        boolean notEmpty = kotlin.jvm.internal.Intrinsics.areEqual(value4, valueOf);
                        if (notEmpty) {
                            AppDatabase.Companion companion = AppDatabase.Companion;
                            AppDatabase.instance.movieDao().deleteAll();
                        } else if (value3 != null) {
                            Iterator<DownloadTask> value6 = value3.iterator();
                            int index = 0;
                            while (value6.hasNext()) {
                                DownloadTask s = value6.next();
                                int nextIndex = index + 1;
                                // The index is kept only so the loop throws once it wraps negative
                                // after Integer.MAX_VALUE items.
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // Only tasks flagged as selected are removed, each one by its id.
                                if (s.selected) {
                                    AppDatabase.Companion companion2 = AppDatabase.Companion;
                                    AppDatabase.instance.movieDao().deleteById(s.id);
                                }
                                index = nextIndex;
                            }
                        }
                        ((DownloadViewModel) viewComponent4.getViewModel()).getEditMode().setValue(false);
                        ((DownloadViewModel) viewComponent4.getViewModel()).getSelectedCount().setValue(0);
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String str2;
        String str3;
        List<DownloadTask> list;
        boolean safeUnbox;
        boolean notEditMode;
        boolean hasSelection;
        Spanned spanned = null;
        // Flags are copied and cleared under the lock, so a LiveData change that arrives mid-pass
        // sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DownloadViewModel viewModel = this.viewModel;
        EpisodeListActivity activity = this.activity;
        EpisodeAdapter adapter = this.adapter;
        // 1661 is the union of every mask in this block. Locals left null or false are never
        // applied, because each setter below is guarded by the same mask that computes its value.
        if ((dirtyFlags & 1661) != 0L) {
            // 1089 is 1024 + 64 + 1: a full rebind, a new view model or a new select-all label.
            if ((dirtyFlags & 1089) != 0) {
                LiveData selectAllLabelData;
                if (viewModel != null) {
                    selectAllLabelData = viewModel.getSelectAllLabel();
                } else {
                    selectAllLabelData = null;
                }
                // Slot numbers here match the cases in onFieldChange. Registering again moves the
                // observer to the current view model's LiveData.
                updateLiveDataRegistration(0, selectAllLabelData);
                if (selectAllLabelData != null) {
                    str2 = (String) selectAllLabelData.getValue();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
            // 1092 adds bit 4. For example, an edit-mode change sets only bit 4, which matches
            // 1661 and 1092, so only this value is read again.
            if ((dirtyFlags & 1092) != 0) {
                LiveData editModeData;
                if (viewModel != null) {
                    editModeData = viewModel.getEditMode();
                } else {
                    editModeData = null;
                }
                updateLiveDataRegistration(2, editModeData);
                safeUnbox = ViewDataBinding.safeUnbox(editModeData != null ? (Boolean) editModeData.getValue() : null);
                // This is the inverse of edit mode, so a null edit-mode value gives false here and
                // true for notEditMode.
                notEditMode = ViewDataBinding.safeUnbox(Boolean.valueOf(!safeUnbox));
            } else {
                safeUnbox = false;
                notEditMode = false;
            }
            if ((dirtyFlags & 1096) != 0) {
                LiveData selectedCountData;
                if (viewModel != null) {
                    selectedCountData = viewModel.getSelectedCount();
                } else {
                    selectedCountData = null;
                }
                updateLiveDataRegistration(3, selectedCountData);
                // A null count unboxes to 0, which gives false; a count of 1 or more gives true.
                hasSelection = ViewDataBinding.safeUnbox(
                        selectedCountData != null ? (Integer) selectedCountData.getValue() : null) > 0;
            } else {
                hasSelection = false;
            }
            if ((dirtyFlags & 1104) != 0) {
                LiveData deleteLabelData;
                if (viewModel != null) {
                    deleteLabelData = viewModel.getDeleteLabel();
                } else {
                    deleteLabelData = null;
                }
                updateLiveDataRegistration(4, deleteLabelData);
                if (deleteLabelData != null) {
                    str3 = (String) deleteLabelData.getValue();
                } else {
                    str3 = null;
                }
            } else {
                str3 = null;
            }
            // 1632 is 1024 + 512 + 64 + 32. The list is also read again when the adapter changes,
            // because bindRecyclerAdapter takes both.
            if ((dirtyFlags & 1632) != 0) {
                LiveData tasksData;
                if (viewModel != null) {
                    tasksData = viewModel.getItems();
                } else {
                    tasksData = null;
                }
                updateLiveDataRegistration(5, tasksData);
                if (tasksData != null) {
                    list = (List<DownloadTask>) tasksData.getValue();
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
        } else {
            str2 = null;
            str3 = null;
            list = null;
            safeUnbox = false;
            notEditMode = false;
            hasSelection = false;
        }
        // 1282 is 1024 + 256 + 2. The info text comes from the activity's trailer view model, so a
        // new activity or a memoryInfo change rebuilds it. A null at any step leaves the text
        // null.
        if ((dirtyFlags & 1282) != 0) {
            TrailerDownloadViewModel trailerViewModel;
            if (activity != null) {
                trailerViewModel = activity.getTrailerViewModel();
            } else {
                trailerViewModel = null;
            }
            LiveData infoData;
            if (trailerViewModel != null) {
                infoData = trailerViewModel.getMemoryInfo();
            } else {
                infoData = null;
            }
            updateLiveDataRegistration(1, infoData);
            if (infoData != null) {
                spanned = (Spanned) infoData.getValue();
            }
        }
        if ((dirtyFlags & 1092) != 0) {
            BindingAdapters.bindVisible(editLayout, safeUnbox);
            BindingAdapters.bindVisible(cancelButton, safeUnbox);
            BindingAdapters.bindVisible(editButton, notEditMode);
        }
        // Only invalidateAll sets bit 1024, so click handlers are attached once per full rebind.
        if ((dirtyFlags & 1024) != 0) {
            BindingAdapters.bindClickInterval(backButton, 0, mCallbackOne);
            BindingAdapters.bindClickInterval(deleteButton, 0, mCallbackFive);
            BindingAdapters.bindClickInterval(cancelButton, 0, mCallbackThree);
            BindingAdapters.bindClickInterval(editButton, 0, mCallbackTwo);
            BindingAdapters.bindClickInterval(selectAllButton, 0, mCallbackFour);
        }
        if ((dirtyFlags & 1632) != 0) {
            BindingAdapters.bindRecyclerAdapter(rv, adapter, list);
        }
        if ((dirtyFlags & 1096) != 0) {
            BindingAdapters.bindSelected(deleteText, hasSelection);
        }
        if ((dirtyFlags & 1104) != 0) {
            // deleteText takes both the selected state above and this label, each under its own
            // mask.
            TextViewBindingAdapter.setText(deleteText, str3);
        }
        if ((dirtyFlags & 1282) != 0) {
            TextViewBindingAdapter.setText(infoText, spanned);
        }
        if ((dirtyFlags & 1089) != 0) {
            TextViewBindingAdapter.setText(selectAllButton, str2);
        }
    }

    /**
     * Each onChange handler sets one bit for its local field and returns true only for field id 0,
     * which asks for a rebind.
     */
    private boolean onChangeSelectAllLabel(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfo(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditMode(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedCount(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeleteLabel(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTasks(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1024;
        }
        requestRebind();
    }

    /**
     * Local field ids 0 to 5 are the slots that executeBindings passes to
     * updateLiveDataRegistration.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeSelectAllLabel((MutableLiveData) obj, i2);
            case 1:
                return onChangeInfo((MutableLiveData) obj, i2);
            case 2:
                return onChangeEditMode((MutableLiveData) obj, i2);
            case 3:
                return onChangeSelectedCount((MutableLiveData) obj, i2);
            case 4:
                return onChangeDeleteLabel((MutableLiveData) obj, i2);
            case 5:
                return onChangeTasks((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Id 42 is the view model (bit 64), 18 the activity (bit 256) and 3 the adapter (bit 512).
        // Ids not listed return false.
        if (42 == i) {
            this.viewModel = (DownloadViewModel) obj;
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else if (28 == i) {
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) obj;
        } else if (18 == i) {
            this.activity = (EpisodeListActivity) obj;
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (3 == i) {
            this.adapter = (EpisodeAdapter) obj;
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }
}
