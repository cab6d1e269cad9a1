/*
 * Binds a detail screen to a SubjectActivity and a UserViewModel. setVariable stores each one and
 * sets a dirty bit, and the view model's VIP LiveData sets another bit through onFieldChange.
 * executeBindings then does only the work those bits call for: toolbar visibility follows the VIP
 * value, while insets and click handlers are applied on a full rebind. Two ClickForwarders route
 * taps to onItemClick, which finishes the activity or opens SearchActivity. Both branches read the
 * activity at click time.
 */
package app.binding4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.NoDataView;

import com.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.safedk.android.utils.Logger;

import app.cast.SubjectActivity;

import app.ad.view.ToolbarView;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.search.SearchActivity;
import app.search.SearchExtrasInitializer;
import app.settings2.UserViewModel;

public final class DetailActivityBinding extends DetailActivityBindingBase implements ClickForwarder.ItemClickCallback {

    /**
     * Maps the ids of untagged views to their slots in the array that mapBindings fills. Tagged
     * views take slots 0 to 5, so these use 6 to 13, which is why 14 slots are requested below.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.appBarLayout, 6);
        viewIdIndex.put(R.id.imgCover, 7);
        viewIdIndex.put(R.id.tvBarTitle, 8);
        viewIdIndex.put(R.id.tvDescription, 9);
        viewIdIndex.put(R.id.viewMask, 10);
        viewIdIndex.put(R.id.tvTitle, 11);
        viewIdIndex.put(R.id.noDataView, 12);
        viewIdIndex.put(R.id.recyclerView, 13);
    }

    /**
     * Pending-change bits: 1 is the VIP LiveData value, 2 the activity variable, 4 the view model
     * variable and 8 a full rebind. The constructor's invalidateAll replaces the initial -1 with
     * 8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mainLayout;
    @Nullable
    public final ClickForwarder mCallbackBack;
    @Nullable
    public final ClickForwarder mCallbackOpen;

    public DetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdIndex));
    }

    private DetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Each cast must match the slot the layout assigned to that view; a wrong index fails with
        // ClassCastException while the binding is being built.
        super(bindingComponent, root, (ToolbarView) bindings[5], (AppBarLayout) bindings[6],
                (ConstraintLayout) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4],
                (ImageView) bindings[7], (NoDataView) bindings[12], (RecyclerView) bindings[13],
                (SwipeRefreshLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[11], (View) bindings[10]);
        // The binding tags are needed only by mapBindings, so they are cleared once the views have
        // been found.
        toolbarView.setTag(null);
        headerLayout.setTag(null);
        backButton.setTag(null);
        searchButton.setTag(null);
        // Slot 1 is kept in this class instead of being passed to the superclass constructor.
        mainLayout = (ConstraintLayout) bindings[1];
        mainLayout.setTag(null);
        swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Id 1 reaches the finish branch of onItemClick and id 2 reaches the search branch.
        mCallbackBack = new ClickForwarder(this, 1);
        mCallbackOpen = new ClickForwarder(this, 2);
        // Sets bit 8 and schedules the first executeBindings, so every binding is applied once.
        invalidateAll();
    }

    /**
     * Handles local field 0, the VIP LiveData. Only field id 0 sets bit 1, and returning true asks
     * for a rebind.
     */
    private boolean onChangeModel(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // The activity is read when the tap happens. If setVariable has not supplied it yet, the
        // tap does nothing.
        switch (viewId) {
            case 1: {
                Activity activity = this.activity;
                boolean notEmpty2 = activity != null;
                if (notEmpty2) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                SubjectActivity activity2 = this.activity;
                boolean notEmpty3 = activity2 != null;
                if (notEmpty3) {
                    // Both initializer arguments are null, and the bundle it fills becomes the
                    // search intent's extras.
                    SearchExtrasInitializer extrasInitializer = new SearchExtrasInitializer(null, null);
                    Intent intent = new Intent(activity2, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    extrasInitializer.invoke(bundle);
                    intent.putExtras(bundle);
                    safedkContextCompatStartActivity(activity2, intent, null);
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean safeUnbox = false;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives during binding
            // then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UserViewModel model = this.viewModel;
        // Mask 13 covers bits 1, 4 and 8: a new VIP value, a new view model or a full rebind. Bit
        // 2 alone does nothing here, because the activity is used only on click.
        if ((dirtyFlags & 13) != 0) {
            LiveData liveData;
            if (model != null) {
                liveData = model.getVipLive();
            } else {
                liveData = null;
            }
            // Moves observation of slot 0 to the current LiveData; with no view model, null is
            // registered instead.
            updateLiveDataRegistration(0, liveData);
            // A null or false VIP value gives true, and a true value gives false. For example, a
            // non-VIP user passes true to bindVisible for the toolbar.
            safeUnbox = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null));
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.bindVisible(toolbarView, safeUnbox);
        }
        // Only invalidateAll sets bit 8, so insets and click handlers are applied once per full
        // rebind.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.bindStatusBarInsets(headerLayout, true, false, true);
            BindingAdapters.bindClickInterval(backButton, 0, mCallbackBack);
            BindingAdapters.bindClickInterval(searchButton, 0, mCallbackOpen);
            BindingAdapters.bindStatusBarInsets(mainLayout, false, false, true);
            BindingAdapters.bindNavBarInsets(swipeRefreshLayout, true, false, false);
        }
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
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object obj) {
        // Id 18 is the activity (bit 2) and id 17 is the view model (bit 4). Any other id returns
        // false to report that it is not handled here.
        if (18 == variableId) {
            this.activity = (SubjectActivity) obj;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (17 != variableId) {
            return false;
        } else {
            this.viewModel = (UserViewModel) obj;
            synchronized (this) {
                dirtyFlags |= 4;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        return true;
    }

    // Logs the call before forwarding it; a null intent is ignored
    public static void safedkContextCompatStartActivity(Context context, Intent intent, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        ContextCompat.startActivity(context, intent, options);
    }
}
