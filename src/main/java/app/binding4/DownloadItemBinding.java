/*
 * Binds one download row: cover image, size text, a check icon, and visibility of itemLayout by
 * task status. setTaskItem and setChecked store their value, OR bit 0x1 or 0x2 into mDirtyFlags
 * and request a rebind. executeBindings then refreshes only the views fed by the changed input.
 * While it runs, it also ORs extra bits (0x8 to 0x40) into its local copy of the flags to record
 * which status branch was taken; these bits are never written back to mDirtyFlags.
 */
package app.binding4;

import download.DownloadTask;
import download.SizeInfo;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.b.R;
import com.common.m3u8.utils.MUtils;

public final class DownloadItemBinding extends DownloadItemBindingBase {

    /**
     * mapBindings places the views with these ids into slots 5 to 9 of the bindings array; the
     * constructor reads them from there.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.tvName, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvState, 8);
        sViewsWithIds.put(R.id.tvSpeed, 9);
    }
    // views
    @NonNull
    public final LinearLayout itemLayout;

    public DownloadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 10 slots (0 to 9), matching the highest index read in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DownloadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[7]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            );
        CardView cardView = (CardView) bindings[5];
        TextView stateText = (TextView) bindings[8];
        this.coverImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.itemLayout = (LinearLayout) bindings[3];
        this.itemLayout.setTag(null);
        this.checkIcon.setTag(null);
        this.speedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks 0x5 and 0x6 tested in executeBindings, so after this
                // every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 routes to setTaskItem and id 25 to setChecked; any other id returns false without
        // touching state.
        if (13 == variableId) {
            setTaskItem((DownloadTask) variable);
        }
        else if (25 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTaskItem(@Nullable DownloadTask TaskItem) {
        // Setting the task marks bit 0x1, which drives cover, size text and itemLayout visibility.
        this.task = TaskItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setChecked(@Nullable Boolean Checked) {
        // Setting checked marks bit 0x2, which drives only the check icon.
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadTask taskItem = this.task;
        Boolean checked = this.checked;
        String taskItemImageUrl = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;
        int taskItemStatus = 0;
        boolean taskItemStatusCompleted = false;
        boolean taskItemStatusCompletedOrError = false;
        String taskItemSizeText = null;
        SizeInfo taskItemSizeInfo = null;
        boolean itemLayoutVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {


                // A null task leaves status at 0, imageUrl and sizeInfo at null, so the row is
                // hidden and the size text stays null.
                if (taskItem != null) {
                    // read TaskItem.imageUrl
                    taskItemImageUrl = taskItem.imageUrl;
                    // read TaskItem.status
                    taskItemStatus = taskItem.status;
                    // read TaskItem.sizeInfo
                    taskItemSizeInfo = taskItem.sizeInfo;
                }


                // read (TaskItem.status) == 5
                taskItemStatusCompleted = (taskItemStatus) == (5);
                // Bit 0x10 records status == 5 and bit 0x8 records any other status; only the
                // local copy is changed.
                if((dirtyFlags & 0x5L) != 0) {
                    if(taskItemStatusCompleted) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if (taskItemSizeInfo != null) {
                    // read TaskItemSizeInfo.size
                    long taskItemSizeInfoSize = taskItemSizeInfo.getSize();
                    // The size is read once and stored back into the field before it is formatted.
                    taskItemSizeInfo.size = taskItemSizeInfoSize;
                    // Example: a size of 0 shows an empty string; any other size is passed to
                    // MUtils.formatFileSize.
                    taskItemSizeText = (taskItemSizeInfoSize == 0L) ? ("") : (MUtils.formatFileSize(taskItemSizeInfoSize));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(Checked)
                    androidxDatabindingViewDataBindingSafeUnboxChecked = ViewDataBinding.safeUnbox(checked);
        }
        // The status == 4 test runs only when bit 0x8 was set, meaning the status is not 5.
        if ((dirtyFlags & 0x8L) != 0) {

                    // read (TaskItem.status) == 4
                    taskItemStatusCompletedOrError = (taskItemStatus) == (4);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if(taskItemStatusCompleted) {
                        taskItemStatusCompletedOrError = true;
                }
                // Bit 0x40 marks status 5 or 4, and bit 0x20 marks every other status. Example:
                // status 6 gives false, then false again, sets 0x20, and the next test returns
                // true for 6. Status 3 follows the same path but ends hidden.
                if(taskItemStatusCompletedOrError) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // visible for status 5, 4 or 6
                itemLayoutVisible = (taskItemStatusCompletedOrError) ? (true) : ((dirtyFlags & 0x20L) != 0 && taskItemStatus == 6);
        }
        else {
                // Without a task change this value is unused, because the view updates below check
                // the same 0x5 mask.
                taskItemStatusCompletedOrError = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.bindImageUrl(this.coverImage, taskItemImageUrl, null);
            // itemLayout is shown only for status 5, 4 or 6.
            BindingAdapters.bindVisible(this.itemLayout, itemLayoutVisible);
            TextViewBindingAdapter.setText(this.speedText, taskItemSizeText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs when checked changes or on a full rebind; a task change alone leaves the icon
            // untouched.
            BindingAdapters.bindVisible(this.checkIcon, androidxDatabindingViewDataBindingSafeUnboxChecked);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskItem
        flag 1 (0x2L): checked
        flag 2 (0x4L): null
        flag 3 (0x8L): taskItem.status != 5
        flag 4 (0x10L): taskItem.status == 5
        flag 5 (0x20L): taskItem.status is neither 5 nor 4
        flag 6 (0x40L): taskItem.status is 5 or 4
    flag mapping end*/
}
