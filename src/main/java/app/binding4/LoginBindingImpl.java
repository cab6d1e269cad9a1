/*
 * Binds a two-input form to a ResendCodeViewModel and an activity variable: the view model's three
 * LiveData values set the submit button's enabled state and both inputs' text, and text typed in
 * either input is written back through an inverse listener. Clicks on the button, icon, title and
 * two labels go through ClickForwarder instances that call onItemClick with a fixed id, which
 * starts a screen, launches a request or finishes the activity held in searchText. Pending work
 * lives in dirtyFlags: setVariable, invalidateAll and LiveData change callbacks set bits under the
 * lock, and executeBindings takes and clears them, then updates only the views whose masks match.
 */
package app.binding4;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.movies.ResendCodeViewModel;
import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.listeners2.ClickForwarder;
import com.app.R;
import com.safedk.android.utils.Logger;

import request.RequestKt;
import verification.TvConfirmCoroutine;
import verification.TvConfirmLauncher;

import java.util.Objects;

import ui.screens.DetailActivity;
import ui.screens.ResultActivity;
import ui.screens.ScreenHost;
import ui.screens.SearchTextState;

public final class LoginBindingImpl extends ActivityInputBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Places the two views found by resource id in mapBindings slots 9 and 10; the other slots are
     * filled from view tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Id 4, bound to firstLabel; onItemClick opens DetailActivity.
     */
    @Nullable
    public final ClickForwarder openDetailCallback;
    /**
     * Id 2, bound to submitButton; onItemClick launches the confirm request.
     */
    @Nullable
    public final ClickForwarder sendCallback;
    /**
     * Id 5, bound to titleView; onItemClick opens ResultActivity for a result.
     */
    @Nullable
    public final ClickForwarder openResultCallback;
    /**
     * Id 3, bound to secondLabel; onItemClick opens ScreenHost for a result.
     */
    @Nullable
    public final ClickForwarder openHostCallback;
    /**
     * Id 1, bound to iconView; onItemClick finishes the activity.
     */
    @Nullable
    public final ClickForwarder finishCallback;
    
    /**
     * Attached to firstInput only on a full rebind; copies its text into the view model's code
     * LiveData.
     */
    public FirstInputListener firstInputListener = new FirstInputListener();
    
    public SecondInputListener secondInputListener = new SecondInputListener();
    
    // Bits 0-2: observed LiveData fields, 3: view model, 4: activity, 5: full rebind.
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.clTitle, 9);
        viewIdMap.put(R.id.textView15, 10);
    }

    /**
     * Slot 0; it and contentLayout (slot 2) receive the shared touch listener on a full rebind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Maps the root's views once into an array, then hands it to the private constructor, which
     * casts each slot.
     */
    public LoginBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    /**
     * Slots 5, 3, 4, 7 and 6 go to the parent as the button, the two inputs and two labels. Tags
     * read by mapBindings are cleared, setRootTag ties this binding to root, and invalidateAll
     * runs last so the pending full rebind finds every view and callback assigned.
     */
    private LoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] mapViews) {
        super(bindingComponent, root, (Button) mapViews[5],
                (EditText) mapViews[3], (EditText) mapViews[4],
                (TextView) mapViews[7], (TextView) mapViews[6]);
        final ConstraintLayout titleLayout = (ConstraintLayout) mapViews[9];
        final TextView textView15 = (TextView) mapViews[10];
        this.submitButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        (this.rootLayout = (ConstraintLayout) mapViews[0]).setTag(null);
        (this.iconView = (ImageView) mapViews[1]).setTag(null);
        (this.contentLayout = (ConstraintLayout) mapViews[2]).setTag(null);
        (this.titleView = (TextView) mapViews[8]).setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.setRootTag(root);
        // Each id passed here must match a case label in onItemClick; an id with no case makes the
        // click do nothing.
        this.openDetailCallback = new ClickForwarder(this, 4);
        this.sendCallback = new ClickForwarder(this, 2);
        this.openResultCallback = new ClickForwarder(this, 5);
        this.openHostCallback = new ClickForwarder(this, 3);
        this.finishCallback = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    /**
     * Requests 11 slots, indices 0 to 10, which covers index 10, the largest one in viewIdMap; no
     * include layouts are passed.
     */
    private static Object[] mapViews(final DataBindingComponent bindingComponent, final View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 11, null, LoginBindingImpl.viewIdMap);
    }

    /**
     * Reads searchText when the click happens, so the activity set last through setVariable is
     * used and a click while it is null does nothing. Ids 4, 3 and 5 start a screen, 3 and 5 with
     * request code 1; id 2 starts the confirm request; id 1 finishes; other ids are ignored.
     */
    @Override
    public final void onItemClick(final int callbackId, final View view) {
        boolean hasTarget = false;
        switch (callbackId) {
            case 4: {
                final Activity searchText = this.searchText;
                if (searchText != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    Objects.requireNonNull(searchText);
                    startActivitySafely(searchText, new Intent(searchText, DetailActivity.class));
                    break;
                }
                break;
            }
            case 3: {
                final SearchTextState searchText2 = this.searchText;
                if (searchText2 != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    Objects.requireNonNull(searchText2);
                    startActivityForResultSafely(searchText2, new Intent(searchText2, ScreenHost.class), 1);
                    break;
                }
                break;
            }
            case 2: {
                final SearchTextState searchTextState = this.searchText;
                if (searchTextState != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    Objects.requireNonNull(searchTextState);
                    RequestKt.launchRequestWithLoading(searchTextState, new TvConfirmCoroutine(searchTextState),
                            new TvConfirmLauncher(searchTextState));
                    break;
                }
                break;
            }
            case 1: {
                final Activity searchTextState2 = this.searchText;
                if (searchTextState2 != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    searchTextState2.finish();
                    break;
                }
                break;
            }
            case 5: {
                final SearchTextState searchTextState3 = this.searchText;
                if (searchTextState3 != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    Objects.requireNonNull(searchTextState3);
                    startActivityForResultSafely(searchTextState3, new Intent(searchTextState3, ResultActivity.class), 1);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Copies and clears dirtyFlags inside the lock, so a change arriving during the view updates
     * sets a bit again and gets its own pass. Example: after setVariable for the view model alone
     * the flags are 0x8, which matches 0x29, 0x2A and 0x2C, so all three LiveData are
     * re-registered and their views refreshed, but not 0x20, so listeners are not attached again.
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ResendCodeViewModel inputViewModel = this.inputViewModel;
        boolean bindAll = false;
        String codeText = null;
        String phoneErrorText = null;
        boolean submitEnabled = false;
        // 0x2F covers bits 0 to 3 and 5; bit 4, the activity, is in no mask because click handlers
        // read that field directly.
        if ((0x2FL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x29L) != 0x0L) {
                LiveData<Boolean> emailValid = null;
                if (inputViewModel != null) {
                    emailValid = inputViewModel.getEmailValid();
                }
                // Registering slot 0 drops whatever LiveData was observed there before, so
                // replacing the view model stops updates from the old one; with no view model null
                // is registered.
                this.updateLiveDataRegistration(0, emailValid);
                Boolean emailValidValue = null;
                if (emailValid != null) {
                    emailValidValue = emailValid.getValue();
                }
                // A null or unset value unboxes to false, leaving the button disabled.
                submitEnabled = ViewDataBinding.safeUnbox(emailValidValue);
            }
            else {
                // Reached when only bit 1 or 2 is set; the value is not applied, since the 0x29
                // test below also fails.
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x2AL) != 0x0L) {
                LiveData<String> codeData = null;
                if (inputViewModel != null) {
                    codeData = inputViewModel.getCode();
                }
                this.updateLiveDataRegistration(1, codeData);
                if (codeData != null) {
                    codeText = codeData.getValue();
                }
            }
            if ((dirtyFlags & 0x2CL) != 0x0L) {
                LiveData<String> phoneErrorData = null;
                if (inputViewModel != null) {
                    phoneErrorData = inputViewModel.getPhoneError();
                }
                this.updateLiveDataRegistration(2, phoneErrorData);
                Object value = null;
                if (phoneErrorData != null) {
                    value = phoneErrorData.getValue();
                }
                phoneErrorText = (String) value;
            }
        }
        View.OnTouchListener touchListener = null;
        // Bit 5 comes from invalidateAll; listeners and click handlers do not depend on data, so
        // they are attached only then.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            touchListener = TouchListeners.INSTANCE;
            bindAll = true;
        }
        if ((0x29L & dirtyFlags) != 0x0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if (bindAll) {
            BindingAdapters.bindClickInterval(this.submitButton, 0, this.sendCallback);
            // The watchers call the inverse listeners after each text change.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondInputListener);
            this.rootLayout.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.iconView, 0, this.finishCallback);
            this.contentLayout.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.titleView, 0, this.openResultCallback);
            BindingAdapters.bindClickInterval(this.firstLabel, 0, this.openDetailCallback);
            BindingAdapters.bindClickInterval(this.secondLabel, 0, this.openHostCallback);
        }
        // TextViewBindingAdapter.setText leaves the view untouched when the text is equal, which
        // stops a typed character that was written to code and reported back as bit 1 from being
        // set again on firstInput.
        if ((0x2AL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.firstInput, codeText);
        }
        if ((dirtyFlags & 0x2CL) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondInput, phoneErrorText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces all bits with 32, bit 5 alone; every mask in executeBindings contains 0x20, so this
     * forces every view update and the listener setup.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Called by the library when an observed LiveData changes, with the slot given to
     * updateLiveDataRegistration; returning true, which happens only when a bit was set, makes the
     * library schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeInputViewModelPhoneError((MutableLiveData<String>) o, fieldId);
            }
            case 1: {
                return this.onChangeInputViewModelCode((MutableLiveData<String>) o, fieldId);
            }
            case 0: {
                return this.onChangeInputViewModelEmailValid((MediatorLiveData<Boolean>) o, fieldId);
            }
        }
    }

    /**
     * Only fieldId 0, the id the library reports for a LiveData change, sets bit 0; other ids
     * leave the flags alone and return false.
     */
    private boolean onChangeInputViewModelEmailValid(final MediatorLiveData<Boolean> mediatorLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Same rule for code, setting bit 1, which the 0x2A test turns into a firstInput refresh.
     */
    private boolean onChangeInputViewModelCode(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Same rule for phoneError, setting bit 2, tested with 0x2C.
     */
    private boolean onChangeInputViewModelPhoneError(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Id 42 stores the view model and sets bit 3; id 18 stores the activity and sets bit 4; any
     * other id returns false so the caller knows this layout lacks that variable. Each accepted
     * value, null included, is announced with notifyPropertyChanged and followed by a rebind
     * request.
     */
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object searchText) {
        boolean handled = true;
        if (42 == variableId) {
            this.inputViewModel = (ResendCodeViewModel) searchText;
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            this.notifyPropertyChanged(42);
            super.requestRebind();
        }
        else {
            if (18 != variableId) {
                handled = false;
                return handled;
            }
            this.searchText = (SearchTextState) searchText;
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(18);
            super.requestRebind();
        }
        return handled;
    }

    /**
     * Logs the call first, so the log line appears even when a null intent means nothing is
     * started.
     */
    public static void startActivitySafely(final Activity activity, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same pattern as startActivitySafely, passing requestCode on to startActivityForResult.
     */
    public static void startActivityForResultSafely(final ComponentActivity activity, final Intent intent, final int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies firstInput's text into the view model's code LiveData; if the view model or that
     * LiveData is null the text is dropped.
     */
    private class FirstInputListener implements InverseBindingListener
    {
        @Override
        public final void onChange() {
            final String textString = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.firstInput);
            final ResendCodeViewModel inputViewModel = LoginBindingImpl.this.inputViewModel;
            boolean hasViewModel = false;
            if (inputViewModel != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                final MutableLiveData<String> code = inputViewModel.getCode();
                boolean hasCode = false;
                if (code != null) {
                    hasCode = true;
                }
                if (hasCode) {
                    code.setValue(textString);
                }
            }
        }
    }

    /**
     * Mirror of FirstInputListener for secondInput, writing into phoneError instead of code.
     */
    private class SecondInputListener implements InverseBindingListener
    {
        @Override
        public final void onChange() {
            final String textString = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.secondInput);
            final ResendCodeViewModel inputViewModel = LoginBindingImpl.this.inputViewModel;
            boolean hasViewModel = false;
            if (inputViewModel != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                final MutableLiveData<String> phoneError = inputViewModel.getPhoneError();
                boolean hasPhoneError = false;
                if (phoneError != null) {
                    hasPhoneError = true;
                }
                if (hasPhoneError) {
                    phoneError.setValue(textString);
                }
            }
        }
    }
}
