package app.binding4;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.b.R;
import com.google.android.material.tabs.TabLayout;

import app.binding3.BindingAdapters;
import app.download.DownloadTabsActivity;
import app.listeners2.ClickForwarder;
import app.movies.DownloadViewModel;

/**
 * Binds activity_d: slot 1 the back image, 2 the edit text, 3 the cancel text, 4 the tabs and 5 the
 * pager (both by id). Edit turns the view model's editMode on and cancel turns it off; each shows
 * only in the other mode. Dirty bits: 1 editMode, 2 handler, 4 vm, 8 full rebind.
 */
public final class ActivityDBinding extends DownloadTabsBinding implements ClickForwarder.ItemClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    public long dirtyFlags = -1L;

    @NonNull
    private final ImageView backImage;

    @NonNull
    private final TextView editText;

    @NonNull
    private final TextView cancelText;

    // The number given to each forwarder is the onItemClick case: 1 back, 2 edit, 3 cancel.
    @Nullable
    public final ClickForwarder backClickListener;

    @Nullable
    public final ClickForwarder editClickListener;

    @Nullable
    public final ClickForwarder cancelClickListener;

    public ActivityDBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityDBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[4], (ViewPager2) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.editText = (TextView) bindings[2];
        this.editText.setTag(null);
        this.cancelText = (TextView) bindings[3];
        this.cancelText.setTag(null);
        setRootTag(root);
        this.backClickListener = new ClickForwarder(this, 1);
        this.editClickListener = new ClickForwarder(this, 2);
        this.cancelClickListener = new ClickForwarder(this, 3);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each click does nothing while its variable is unset.
        if (position == 1) {
            Activity activity = this.handler;
            if (activity != null) {
                activity.finish();
            }
        } else {
            DownloadViewModel vm = this.vm;
            if (vm != null) {
                vm.getEditMode().setValue(position == 2);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DownloadViewModel vm = this.vm;
        // 13 = editMode change, new vm or full rebind.
        if ((dirtyFlags & 13L) != 0L) {
            LiveData<Boolean> editModeData = vm != null ? vm.getEditMode() : null;
            // Slot 0 follows the current view model's editMode, matching case 0 in onFieldChange.
            updateLiveDataRegistration(0, editModeData);
            // A missing view model or value counts as not editing.
            boolean editMode = ViewDataBinding.safeUnbox(editModeData != null ? editModeData.getValue() : null);
            BindingAdapters.bindVisible(this.editText, !editMode);
            BindingAdapters.bindVisible(this.cancelText, editMode);
        }
        // The listeners never change, so they are set on a full rebind only.
        if ((dirtyFlags & 8L) != 0L) {
            BindingAdapters.bindClickInterval(this.backImage, 0, this.backClickListener);
            BindingAdapters.bindClickInterval(this.editText, 0, this.editClickListener);
            BindingAdapters.bindClickInterval(this.cancelText, 0, this.cancelClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, editMode, is observed; fieldId 0 means its value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler and 42 the view model; other ids return false.
        if (18 == variableId) {
            this.handler = (DownloadTabsActivity) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (42 == variableId) {
            this.vm = (DownloadViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }
}
