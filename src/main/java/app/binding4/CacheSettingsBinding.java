/*
 * Drives the settings screen's rows from two bound variables, the SettingsActivity act and a
 * UserViewModel. It keeps a long of dirty bits guarded by synchronized(this). setVariable and
 * LiveData callbacks set bits and request a rebind. executeBindings takes and clears the bits,
 * re-reads the user's login state to show or hide the logout entry and, on a full rebind only,
 * attaches the six click forwarders. Each forwarder carries a fixed id and sends clicks back to
 * onItemClick, which reads act at click time, so a click before act is set does nothing.
 */
package app.binding4;

import app.dialog2.UpdateInfo;
import adv.UserAccount;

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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.screens.SearchTextState;
import app.request.actions.ClearCacheCoroutine;
import app.request.actions.FinishAfterClear;
import com.norvonor.base.BaseBindingActivity;
import app.listeners2.ClickForwarder;
import app.util.ext.ResourceKt;
import app.settings.AccountActivity;
import app.settings.SettingsActivity;
import app.binding3.BindingAdapters;
import app.binding3.ToastUtil;
import app.settings2.UserViewModel;

import com.b.R;
import com.safedk.android.utils.Logger;

public final class CacheSettingsBinding extends SettingsBindingBase implements ClickForwarder.ItemClickCallback {

    /**
     * Views that have ids but no binding expressions get fixed slots from 7 to 14 in the array
     * that mapBindings fills. Slots 0 to 6 hold the root and the tagged views the constructor
     * casts, and slots 11 and 13 are also handed to the base class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        sViewsWithIds = sparseintarray;
        sparseintarray.put(R.id.clTitle, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tvCurLanguage, 9);
        sViewsWithIds.put(R.id.imageView1, 10);
        sViewsWithIds.put(R.id.tvCacheSize, 11);
        sViewsWithIds.put(R.id.imageView14, 12);
        sViewsWithIds.put(R.id.tvVersion, 13);
        sViewsWithIds.put(R.id.imageView15, 14);
    }

    @NonNull
    public final ImageView imageView;

    @Nullable
    public final ClickForwarder mCallback5;

    @Nullable
    public final ClickForwarder mCallback3;

    @Nullable
    public final ClickForwarder mCallback6;

    @Nullable
    public final ClickForwarder mCallback4;

    @Nullable
    public final ClickForwarder mCallback2;

    @Nullable
    public final ClickForwarder mCallback1;

    /**
     * Dirty bits are 1 for a change in the user LiveData, 2 for viewModel, 4 for act and 8 for a
     * full rebind. Starting at -1 sets every bit until invalidateAll runs in the constructor.
     */
    public long mDirtyFlags = -1L;

    public CacheSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private CacheSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 5 become the four row layouts, and slots 6, 11 and 13 become TextViews in the
        // base class, so the layout's tagged views must match these indices and types or the casts
        // fail.
        super(bindingComponent, root, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (TextView) bindings[11],
                (TextView) bindings[6], (TextView) bindings[13]);
        this.clAccount.setTag((Object) null);
        this.clClearCache.setTag((Object) null);
        this.clLanguage.setTag((Object) null);
        this.clVersion.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag((Object) null);
        this.tvLogout.setTag((Object) null);
        setRootTag(root);

        // Each forwarder's id is the sourceId onItemClick switches on. executeBindings pairs 1
        // with imageView, 2 with clAccount, 3 with clLanguage, 4 with clClearCache, 5 with
        // clVersion and 6 with tvLogout.
        this.mCallback5 = new ClickForwarder(this, 5);
        this.mCallback3 = new ClickForwarder(this, 3);
        this.mCallback6 = new ClickForwarder(this, 6);
        this.mCallback4 = new ClickForwarder(this, 4);
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    private static Object[] mapBindings(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Fifteen slots cover indices 0 to 14: the seven tagged views plus the eight entries of
        // sViewsWithIds.
        return ViewDataBinding.mapBindings(bindingComponent, root, 15, (ViewDataBinding.IncludedLayouts) null, CacheSettingsBinding.sViewsWithIds);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits collapse into the full-rebind bit,
            // which both masks in executeBindings include.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        UserViewModel userViewModel;
        SettingsActivity act;
        switch (variableId) {
            case 18:
                // A value of the wrong type fails at this cast with a ClassCastException. Bit 4
                // matches neither mask in executeBindings, so setting act changes no view and only
                // makes the click handlers see it.
                act = (SettingsActivity) variable;
                this.act = act;
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                notifyPropertyChanged(18);
                super.requestRebind();
                return true;
            case 16:
                userViewModel = (UserViewModel) variable;
                // A new viewModel sets bit 2, which makes executeBindings move the LiveData
                // observer to this model's user.
                viewModel = userViewModel;
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                notifyPropertyChanged(16);
                super.requestRebind();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the user LiveData registered in executeBindings; any other id
                // returns false.
                return onChangeUserViewModelUserLive((MutableLiveData<UserAccount>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserViewModelUserLive(MutableLiveData<UserAccount> UserViewModelUserLive, int fieldId) {
        // Only the whole-object change id 0 marks the binding dirty. It sets bit 1 and returns
        // true, so the framework requests another rebind.
        if (fieldId == 0 /* BR._all */) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean userViewModelUserLiveIsLogin = false;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UserViewModel userViewModel = viewModel;
        // 0xb is bits 1, 2 and 8: a user change, a new viewModel or a full rebind. For example,
        // setVariable(16, vm) from zero leaves 2. Since 2 & 0xb is 2, this block runs, while 2 &
        // 0x8 is 0 leaves the click listeners alone.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData observableLiveData = userViewModel != null ? userViewModel.getUserLive() : null;
            // Moves the slot 0 observer to the current viewModel's LiveData, or drops it when
            // viewModel is null. Only the bound model's user changes then reach onFieldChange.
            updateLiveDataRegistration(0, observableLiveData);

            // A null viewModel, LiveData or value keeps isLogin false, which hides tvLogout below.
            UserAccount userViewModelUserLiveGet = observableLiveData != null ? (UserAccount) observableLiveData.getValue() : null;

            if (userViewModelUserLiveGet != null) {
                userViewModelUserLiveIsLogin = userViewModelUserLiveGet.isLogin();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind, each with an interval argument of 0.
            BindingAdapters.bindClickInterval(this.clAccount, 0, mCallback2);
            BindingAdapters.bindClickInterval(this.clClearCache, 0, mCallback4);
            BindingAdapters.bindClickInterval(this.clLanguage, 0, mCallback3);
            BindingAdapters.bindClickInterval(this.clVersion, 0, mCallback5);
            BindingAdapters.bindClickInterval(this.imageView, 0, mCallback1);
            BindingAdapters.bindClickInterval(this.tvLogout, 0, mCallback6);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The logout entry is only shown to a logged-in user
            BindingAdapters.bindVisible(this.tvLogout, userViewModelUserLiveIsLogin);
        }
    }

    @Override
    public void onItemClick(int sourceId, View callbackArg_0) {
        SettingsActivity act;
        switch (sourceId) {
            case 1: {
                Activity act2;
                // The close icon finishes the activity; without a bound act the click is ignored.
                act2 = this.act;
                if (act2 != null) {
                    (act2).finish();
                }
                return;
            }
            case 2: {
                act = this.act;
                if (act != null) {
                    // This reads the shared UserViewModel.sharedInstance, not the bound viewModel.
                    if (UserViewModel.Companion.getSharedInstance().isLogin()) {
                        // A logged-in user opens AccountActivity, and anyone else opens
                        // SearchTextState. Both helpers return without starting anything when the
                        // intent is null.
                        Intent intent = new Intent(act, AccountActivity.class);
                        safeStartActivity(act, intent);
                    } else {
                        Intent intent = new Intent(act, SearchTextState.class);
                        safeStartActivityCompat(act, intent, null);
                    }
                }
                return;
            }
            case 3: {
                // This row has no action
                return;
            }
            case 4: {
                SettingsActivity act1 = this.act;
                if (act1 != null) {
                    // The cache size is still being calculated
                    if (act1.cacheSize == -1L) {
                        ToastUtil.showShortRes(R.string.calculating);
                    } else {
                        // The size label switches to the cleaning text only when act1 has a
                        // binding with that TextView. The clearing coroutine starts either way.
                        SettingsBindingBase settingsBinding = act1.getBinding();
                        TextView cacheSizeText = settingsBinding != null ? settingsBinding.cacheSizeText : null;
                        if (cacheSizeText != null) {
                            cacheSizeText.setText(ResourceKt.getString2(R.string.cleaning));
                        }
                        // Runs a ClearCacheCoroutine for act1 on the IO dispatcher, in the activity's
                        // lifecycle scope.
                        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(act1), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearCacheCoroutine(act1));
                    }
                }
                return;
            }
            case 5: {
                BaseBindingActivity act3 = this.act;
                if (act3 != null) {
                    // The update dialog is shown on the activity that getActivity returns and is
                    // skipped when that is null.
                    BaseBindingActivity activity = act3.getActivity();
                    if (activity != null) {
                        UpdateInfo.callback.show(activity, true, true);
                    }
                }
                return;
            }
            case 6: {
                SettingsActivity act4 = this.act;
                if (act4 != null) {
                    // Logout runs in this order: show the loading, replace the shared user with
                    // a UserAccount with default fields, then request a user refresh whose
                    // callback FinishAfterClear holds this activity.
                    act4.showDefaultLoading();
                    UserViewModel userViewModel = UserViewModel.Companion.getSharedInstance();
                    // The blank UserAccount replaces the shared user before the refresh starts, so
                    // observers of the user LiveData see the logged-out state first.
                    userViewModel.updateUser(new UserAccount(), 4);
                    FinishAfterClear finishAfterClear = new FinishAfterClear(act4);
                    userViewModel.refreshUserInfo(finishAfterClear);
                }
                return;
            }
            default:
                return;
        }
    }

    // Logs the call and ignores a null intent
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call and ignores a null intent
    public static void safeStartActivityCompat(Context context, Intent intent, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        // The options Bundle is passed through unchanged; the account row passes null.
        ContextCompat.startActivity(context, intent, options);
    }
}
