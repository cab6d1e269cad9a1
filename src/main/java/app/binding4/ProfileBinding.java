/*
 * Binds an account screen made of three ConstraintLayout panels, two captions and two extra
 * ImageViews. Variable 17 supplies a UserViewModel. Its user LiveData is registered as observed
 * field 0, and each emission sets bit 1 through onFieldChange. executeBindings then recomputes the
 * email, the account name and the set-account state, which drive visibility, enabled state and
 * caption text. Variable 18 supplies the AccountActivity that four ClickForwarders, attached on
 * full invalidation (bit 8), call back through onItemClick. Dirty bits: 1 user data, 2 activity, 4
 * view model, 8 everything.
 */
package app.binding4;

import adv.UserAccount;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding3.BindingAdapters;
import app.settings.AccountActivity;
import app.settings.SetAccountActivity;
import app.settings.SetEmailActivity;
import app.settings.UpdatePasswordActivity;
import app.settings2.UserViewModel;

import com.app.R;
import com.safedk.android.utils.Logger;
import app.listeners2.ClickForwarder;

public final class ProfileBinding extends MainBinding implements ClickForwarder.ItemClickCallback {
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final ImageView mboundView4;
    @Nullable
    public final ClickForwarder editCallback;
    public long dirtyFlags;
    @Nullable
    public final ClickForwarder shareCallback;
    @Nullable
    public final ClickForwarder signInCallback;
    @Nullable
    public final ClickForwarder upgradeCallback;
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // Views found by id go at indexes 8 to 11, after the eight tagged views at 0 to 7, which
        // gives the 12-slot array.
        viewIndexes.put(R.id.clTitle, 8);
        viewIndexes.put(R.id.tvTitle, 9);
        viewIndexes.put(R.id.textView7, 10);
        viewIndexes.put(R.id.imageView15, 11);
    }

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIndexes));
    }

    // The views are mapped once and then handed to the superclass.
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(
            bindingComponent,
            root,
            (ConstraintLayout) views[2],
            (ConstraintLayout) views[5],
            (ConstraintLayout) views[6],
            (TextView) views[3],
            (TextView) views[7]);
        this.dirtyFlags = -1;

        super.rootLayout.setTag(null);
        super.panelOne.setTag(null);
        super.panelTwo.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        // mboundView1 and mboundView4 have no superclass field, so this class keeps them itself.
        this.mboundView1 = (ImageView) views[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (ImageView) views[4];
        this.mboundView4.setTag(null);
        super.captionOne.setTag(null);
        super.captionTwo.setTag(null);
        setRootTag(root);

        // The ids, not the field names, decide the action taken in onItemClick.
        this.editCallback = new ClickForwarder(this, 3);
        this.shareCallback = new ClickForwarder(this, 1);
        this.upgradeCallback = new ClickForwarder(this, 4);
        this.signInCallback = new ClickForwarder(this, 2);

        invalidateAll();
    }

    /**
     * item is read at click time, so a click before the activity is set does nothing. An id
     * outside 1 to 4 matches no case.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Id 1 comes from shareCallback on mboundView1 and finishes the bound activity.
            case 1 :
                if (item != null) {
                    item.finish();
                }
                return;
            // Id 2 comes from signInCallback on rootLayout.
            case 2 :
                if (item != null) {
                    // Only users without an account are sent to set one up.
                    UserAccount account = UserViewModel.Companion.getSharedInstance().getUserLive().getValue();
                    // This check reads UserViewModel.sharedInstance, not the bound viewState. When no
                    // user is loaded, nothing opens.
                    if (account != null && !account.isSetAccount()) {
                        startActivitySafely(item, new Intent(item, SetAccountActivity.class));
                    }
                }
                return;
            // Id 3 comes from editCallback on panelOne.
            case 3 :
                if (item != null) {
                    startActivitySafely(item, new Intent(item, UpdatePasswordActivity.class));
                }
                return;
            // Id 4 comes from upgradeCallback on panelTwo.
            case 4 :
                if (item != null) {
                    startActivitySafely(item, new Intent(item, SetEmailActivity.class));
                }
               return;
        }
    }

    @Override
    public final void executeBindings() {
        // These defaults stay when no user is loaded. panelOneUtil then becomes true, so
        // rootLayout gets enabled true and mboundView4 is shown. panelOne and captionOne get
        // visible false, and both captions get null text.
        boolean panelTwoUtilIsSetAccount = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserViewModel viewState = this.viewState;
        String panelOneUtilAccount = null;
        String panelTwoUtilEmail = null;
        boolean panelOneUtil = false;
        // Mask 13 is bits 1, 4 and 8: a user emission, a new view model or a full invalidation. A
        // change to only the activity (bit 2) skips all view work, because the clicks read item
        // when they happen.
        if ((dirtyFlags & 13) != 0) {
            LiveData<UserAccount> userLive = viewState != null ? viewState.getUserLive() : null;
            // Registering on every pass moves the observer to the current view model's LiveData.
            // When viewState is null, the observer is dropped.
            updateLiveDataRegistration(0, userLive);

            UserAccount panelTwoUtil = null;
            if (userLive != null) {
                panelTwoUtil = userLive.getValue();
            }
            if (panelTwoUtil != null) {
                panelTwoUtilEmail = panelTwoUtil.getEmail();
            }
            if (panelTwoUtil != null) {
                panelTwoUtilIsSetAccount = panelTwoUtil.isSetAccount();
            }
            if (panelTwoUtil != null) {
                panelOneUtilAccount = panelTwoUtil.getAccount();
            }
            // Example: a user whose isSetAccount is true gives panelOneUtil false. rootLayout is
            // then disabled and mboundView4 hidden, while panelOne and captionOne are shown with
            // the account name.
            panelOneUtil = !panelTwoUtilIsSetAccount;
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.bindEnabled(super.rootLayout, panelOneUtil);
            BindingAdapters.bindVisible(super.panelOne, panelTwoUtilIsSetAccount);
            BindingAdapters.bindVisible(this.mboundView4, panelOneUtil);
            BindingAdapters.bindVisible(super.captionOne, panelTwoUtilIsSetAccount);
            TextViewBindingAdapter.setText(super.captionOne, panelOneUtilAccount);
            TextViewBindingAdapter.setText(super.captionTwo, panelTwoUtilEmail);
        }
        // Listeners are attached only on a full invalidation, since the four callbacks are final
        // and never change.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.bindClickInterval(super.rootLayout, 0, this.signInCallback);
            BindingAdapters.bindClickInterval(super.panelOne, 0, this.editCallback);
            BindingAdapters.bindClickInterval(super.panelTwo, 0, this.upgradeCallback);
            BindingAdapters.bindClickInterval(this.mboundView1, 0, this.shareCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) 
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        // Only an event for observed field 0 with fieldId 0 sets bit 1 and returns true. Anything
        // else marks nothing and returns false.
        boolean canBeSet = false;
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 0x1;
                    }
                    canBeSet = true;
                }
                break;
        }
        return canBeSet;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean canBeSet = true;
        // Id 18 is the activity and id 17 the view model. Every other id returns false.
        if (18 == variableId) {
            item = (AccountActivity) variable;
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            super.notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            if ( 17 != variableId) {
                canBeSet = false;
            } else {
                viewState = (UserViewModel) variable;
                synchronized(this) {
                    dirtyFlags |= 0x4;
                }
                super.notifyPropertyChanged(17);
                super.requestRebind();
            }
        }
        return canBeSet;
    }

    /**
     * Logs a fixed message, then starts the intent from the given activity. A null intent is a
     * no-op after the log line.
     */
    public static void startActivitySafely(Activity callingActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        callingActivity.startActivity(intent);
    }
}
