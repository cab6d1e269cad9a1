/*
 * Binds the BaseLoginBinding form to a ResendCodeViewModel and a ResultActivity: emailValid
 * enables the submit button, code fills phoneInput and phoneError fills passwordInput, and typing
 * in either input writes the text back through inverse listeners. Three ClickForwarder instances
 * route clicks on the button, icon and title to onItemClick, which launches a confirm request or
 * finishes the activity. Pending work is kept in dirtyFlags, set under the lock by setVariable,
 * invalidateAll and LiveData change callbacks and drained by executeBindings, which updates only
 * the views whose masks match.
 */
package app.binding4;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import request.RequestKt;
import verification.FflConfirmCoroutine;
import verification.FflConfirmLauncher;

import java.util.Objects;

import ui.screens.ResultActivity;

public final class SecondLoginBindingImpl extends BaseLoginBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Places clTitle, textView15 and textView17, found by resource id, in slots 7, 8 and 9; slots
     * 0 to 6 come from view tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Id 2, bound to submitButton; onItemClick launches the confirm request.
     */
    @Nullable
    public final ClickForwarder sendCallback;
    /**
     * Id 3, bound to titleText; onItemClick finishes the activity.
     */
    @Nullable
    public final ClickForwarder finishCallback;
    /**
     * Id 1, bound to ivIcon; onItemClick also finishes the activity, so two views share that
     * effect.
     */
    @Nullable
    public final ClickForwarder closeCallback;

    /**
     * Attached to phoneInput on a full rebind; pushes its text into the view model's code
     * LiveData.
     */
    public FirstInputListener firstInputListener = new FirstInputListener();
    
    /**
     * Attached to passwordInput on a full rebind; pushes its text into phoneError.
     */
    public SecondInputListener secondInputListener = new SecondInputListener();
    
    // Bits 0-2: observed LiveData fields, 3: view model, 4: activity, 5: full rebind.
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.clTitle, 7);
        viewIdMap.put(R.id.textView15, 8);
        viewIdMap.put(R.id.textView17, 9);

    }

    /**
     * Slot 0; it and clBody (slot 2) receive the shared touch listener on a full rebind.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ConstraintLayout clBody;

    /**
     * Maps the views once and passes the array to the private constructor for casting.
     */
    public SecondLoginBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    /**
     * Slot 5 becomes submitButton, 3 phoneInput, 4 passwordInput and 6 titleText in
     * BaseLoginBinding. Mapping tags are cleared, the root is tagged with this binding, and the
     * callbacks are built before invalidateAll so the scheduled full rebind finds them set.
     */
    private SecondLoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] mapViews) {
        super(bindingComponent, root, (Button) mapViews[5], (EditText) mapViews[3],
                (EditText) mapViews[4], (TextView) mapViews[6]);
        final ConstraintLayout titleLayout = (ConstraintLayout) mapViews[7];
        final TextView textView15 = (TextView) mapViews[8];
        final TextView textView17 = (TextView) mapViews[9];
        submitButton.setTag(null);
        phoneInput.setTag(null);
        passwordInput.setTag(null);
        (clRoot = (ConstraintLayout) mapViews[0]).setTag(null);
        (ivIcon = (ImageView) mapViews[1]).setTag(null);
        (clBody = (ConstraintLayout) mapViews[2]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // These ids must match the case labels in onItemClick; an id with no case makes the click
        // do nothing.
        sendCallback = new ClickForwarder(this, 2);
        finishCallback = new ClickForwarder(this, 3);
        closeCallback = new ClickForwarder(this, 1);
        invalidateAll();
    }

    private static Object[] mapViews(final DataBindingComponent bindingComponent, final View root) {
        // Ten slots, indices 0 to 9, reaching index 9, the highest one in viewIdMap.
        return ViewDataBinding.mapBindings(bindingComponent, root, 10, null, SecondLoginBindingImpl.viewIdMap);
    }

    /**
     * Reads resultActivity at click time, so while it is null every click is ignored, and a later
     * setVariable takes effect without a rebind. Ids 1 and 3 both call finish; id 2 hands the
     * activity and two objects built from it to RequestKt.launchRequestWithLoading; other ids do
     * nothing.
     */
    @Override
    public final void onItemClick(final int callbackId, final View view) {
        boolean hasTarget = false;
        switch (callbackId) {
            case 3:
                final Activity resultActivity = this.resultActivity;
                if (resultActivity != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    resultActivity.finish();
                    break;
                }
                break;
            case 2:
                final ResultActivity resultActivity2 = this.resultActivity;
                if (resultActivity2 != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    Objects.requireNonNull(resultActivity2);
                    RequestKt.launchRequestWithLoading(resultActivity2,
                            new FflConfirmCoroutine(resultActivity2),
                            new FflConfirmLauncher(resultActivity2));
                    break;
                }
                break;
            case 1:
                final Activity resultActivity3 = this.resultActivity;
                if (resultActivity3 != null) {
                    hasTarget = true;
                }
                if (hasTarget) {
                    resultActivity3.finish();
                    break;
                }
                break;
        }
    }

    /**
     * Swaps dirtyFlags for zero under the lock, then tests each view's mask against the snapshot.
     * Example: a change to code alone gives flags 0x2; 0x2F and 0x2A match, so slot 1 is
     * re-registered and phoneInput's text set, while 0x29, 0x2C and 0x20 do not, leaving the
     * button, passwordInput and listeners untouched.
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ResendCodeViewModel viewModel = this.viewModel;
        boolean bindAll = false;
        String codeText = null;
        String phoneErrorText = null;
        boolean submitEnabled = false;
        if ((0x2FL & dirtyFlags) != 0x0L) {
            // Bits 0, 3 or 5: emailValid changed, the view model was replaced, or a full rebind
            // was requested.
            if ((dirtyFlags & 0x29L) != 0x0L) {
                LiveData<Boolean> emailValid = null;
                if (viewModel != null) {
                    emailValid = viewModel.getEmailValid();
                }
                // Registering slot 0 replaces the LiveData observed there before, with null when
                // no view model is set.
                this.updateLiveDataRegistration(0, emailValid);
                Boolean emailValidValue = null;
                if (emailValid != null) {
                    emailValidValue = emailValid.getValue();
                }
                // A null Boolean unboxes to false, keeping the button disabled.
                submitEnabled = ViewDataBinding.safeUnbox(emailValidValue);
            }
            else {
                // Only reached when bit 1 or 2 alone opened this block; the 0x29 test below then
                // skips the button.
                submitEnabled = false;
            }
            // Bits 1, 3 or 5; with no view model, codeText stays null.
            if ((dirtyFlags & 0x2AL) != 0x0L) {
                LiveData<String> codeData = null;
                if (viewModel != null) {
                    codeData = viewModel.getCode();
                }
                this.updateLiveDataRegistration(1, codeData);
                if (codeData != null) {
                    codeText = codeData.getValue();
                }
            }
            // Bits 2, 3 or 5; the value is read as Object and cast to String.
            if ((dirtyFlags & 0x2CL) != 0x0L) {
                LiveData<String> phoneErrorData = null;
                if (viewModel != null) {
                    phoneErrorData = viewModel.getPhoneError();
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
        // 0x20 comes from invalidateAll; the touch listener and all click and text-watcher wiring
        // happen only then.
        if ((dirtyFlags & 0x20L) != 0x0L) {
            touchListener = TouchListeners.INSTANCE;
            bindAll = true;
        }
        // Bit 4, set when resultActivity changes, appears in no mask, so an activity change alone
        // updates no view.
        if ((0x29L & dirtyFlags) != 0x0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if (bindAll) {
            BindingAdapters.bindClickInterval(this.submitButton, 0, this.sendCallback);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, this.firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.secondInputListener);
            this.clRoot.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.ivIcon, 0, this.closeCallback);
            this.clBody.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(titleText, 0, finishCallback);
        }
        if ((0x2AL & dirtyFlags) != 0x0L) {
            // setText skips equal text, so echoing back what was just typed does not set the text
            // again or retrigger the watcher.
            TextViewBindingAdapter.setText(this.phoneInput, codeText);
        }
        if ((dirtyFlags & 0x2CL) != 0x0L) {
            TextViewBindingAdapter.setText(this.passwordInput, phoneErrorText);
        }
    }

    /**
     * Any set bit counts as pending, bit 4 included.
     */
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
     * Sets exactly bit 5 and discards other bits; 0x20 is in every mask, so every update still
     * runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Slots 0, 1 and 2 match the registrations in executeBindings; any other slot returns false,
     * so no rebind is requested.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeViewModelPhoneError((MutableLiveData<String>) o, fieldId);
            }
            case 1: {
                return this.onChangeViewModelCode((MutableLiveData<String>) o, fieldId);
            }
            case 0: {
                return this.onChangeViewModelEmailValid((MediatorLiveData<Boolean>) o, fieldId);
            }
        }
    }

    /**
     * Only fieldId 0, the id reported for a LiveData change, sets bit 0; other ids return false
     * and leave the flags alone.
     */
    private boolean onChangeViewModelEmailValid(final MediatorLiveData<Boolean> mediatorLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Same rule for the code LiveData, setting bit 1.
     */
    private boolean onChangeViewModelCode(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Same rule for phoneError, setting bit 2.
     */
    private boolean onChangeViewModelPhoneError(final MutableLiveData<String> mutableLiveData, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Id 42 stores the view model and sets bit 3, id 18 stores the activity and sets bit 4, each
     * followed by notifyPropertyChanged and a rebind request; other ids return false. The
     * parameter holds whichever object is passed for either id.
     */
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object resultActivity) {
        boolean handled = true;
        if (42 == variableId) {
            this.viewModel = (ResendCodeViewModel) resultActivity;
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
            this.resultActivity = (ResultActivity) resultActivity;
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(18);
            super.requestRebind();
        }
        return handled;
    }

    /**
     * Runs after phoneInput's text changes; copies it into code only when both the view model and
     * its code LiveData are present.
     */
    private class FirstInputListener implements InverseBindingListener
    {
        @Override
        public final void onChange() {
            final String textString = TextViewBindingAdapter.getTextString(SecondLoginBindingImpl.this.phoneInput);
            final ResendCodeViewModel viewModel = SecondLoginBindingImpl.this.viewModel;
            boolean hasViewModel = false;
            if (viewModel != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                final MutableLiveData<String> code = viewModel.getCode();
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
     * Same as FirstInputListener, carrying passwordInput's text into phoneError.
     */
    private class SecondInputListener implements InverseBindingListener
    {
        @Override
        public final void onChange() {
            final String textString = TextViewBindingAdapter.getTextString(SecondLoginBindingImpl.this.passwordInput);
            final ResendCodeViewModel viewModel = SecondLoginBindingImpl.this.viewModel;
            boolean hasViewModel = false;
            if (viewModel != null) {
                hasViewModel = true;
            }
            if (hasViewModel) {
                final MutableLiveData<String> phoneError = viewModel.getPhoneError();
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
