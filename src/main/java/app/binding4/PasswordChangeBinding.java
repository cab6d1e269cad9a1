/*
 * Binds a form screen to a view model of LiveData values in both directions. executeBindings reads
 * each LiveData whose bit is dirty and registers an observer for it under a local field id. It
 * then pushes the value into an EditText, the confirm button's enabled state, or the resend text
 * and visibility. The five InverseBindingListener watchers carry edits back into matching
 * MutableLiveData. onFieldChange turns an observer callback into that id's dirty bit, setVariable
 * sets bits for a new settings or formModel, and clicks arrive through ClickForwarder ids at
 * onItemClick, which acts on formModel.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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

import com.b.R;

import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.binding3.ToastUtil;
import app.dialog2.ActionWrapper;
import app.movies.ResendCodeViewModel;
import app.listeners2.ClickForwarder;
import request.RequestKt;
import ui.screens.DetailActivity;
import verification.FfmConfirmCoroutine;
import verification.FfmConfirmLauncher;
import verification.FfmGetCodeClick;

public final class PasswordChangeBinding extends FormBinding implements ClickForwarder.ItemClickCallback {
    
    /**
     * Slots 11 to 14 of the mapBindings array; those views are looked up by id but not kept as
     * fields.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.clTitle, 11);
        viewIdToIndex.put(R.id.textView15, 12);
        viewIdToIndex.put(R.id.textView22, 13);
        viewIdToIndex.put(R.id.textView8, 14);
    }
    // views
    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final TextView messageText;

    // listeners
    public InverseBindingListener firstFieldWatcher;
    public InverseBindingListener secondFieldWatcher;
    public InverseBindingListener thirdFieldWatcher;
    public InverseBindingListener fourthFieldWatcher;
    public InverseBindingListener fifthFieldWatcher;
    @Nullable
    public final ClickForwarder getCodeClickListener;
    @Nullable
    public final ClickForwarder confirmClickListener;
    @Nullable
    public final ClickForwarder backClickListener;
    // Dirty flag
    public long mDirtyFlags = -1L;

    public PasswordChangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: eleven tagged views in 0 to 10 plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdToIndex));
    }

    private PasswordChangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass receives slot 10 as the button and slots 3, 5, 9, 4 and 8 as the five
        // inputs, in that order.
        super(bindingComponent, root, (Button) bindings[10], (EditText) bindings[3], (EditText) bindings[5],
                (EditText) bindings[9], (EditText) bindings[4], (EditText) bindings[8]);
        this.confirmButton.setTag(null);
        this.formNameInput.setTag(null);
        this.formEmailInput.setTag(null);
        this.formPhoneInput.setTag(null);
        this.formAddressInput.setTag(null);
        this.formNoteInput.setTag(null);
        this.headerImage = (ImageView) bindings[1];
        this.headerImage.setTag(null);
        this.contentScroll = (ScrollView) bindings[2];
        this.contentScroll.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitText = (TextView) bindings[6];
        this.submitText.setTag(null);
        this.messageText = (TextView) bindings[7];
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        firstFieldWatcher = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of settings.code.getValue()
                    String codeText = TextViewBindingAdapter.getTextString(formNameInput);
                    // Read on every change, so edits go to whichever settings is bound now, not
                    // the one present when the watcher was built.
                    ResendCodeViewModel settings = PasswordChangeBinding.this.settings;
                    if (settings != null) {
                        MutableLiveData<String> settingsCode = settings.getCode();
                        if (settingsCode != null) {
                            settingsCode.setValue(codeText);
                        }
                    }
                }
        };
        secondFieldWatcher = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of settings.password.getValue()
                    String passwordText = TextViewBindingAdapter.getTextString(formEmailInput);
                    ResendCodeViewModel settings = PasswordChangeBinding.this.settings;
                    if (settings != null) {
                        MutableLiveData<String> settingsPassword = settings.getPassword();
                        if (settingsPassword != null) {
                            settingsPassword.setValue(passwordText);
                        }
                    }
                }
        };
        thirdFieldWatcher = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of settings.passwordError.getValue()
                    String passwordErrorText = TextViewBindingAdapter.getTextString(formPhoneInput);
                    ResendCodeViewModel settings = PasswordChangeBinding.this.settings;
                    if (settings != null) {
                        MutableLiveData<String> settingsPasswordError = settings.getPasswordError();
                        if (settingsPasswordError != null) {
                            settingsPasswordError.setValue(passwordErrorText);
                        }
                    }
                }
        };
        fourthFieldWatcher = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of settings.phone.getValue()
                    String phoneText = TextViewBindingAdapter.getTextString(formAddressInput);
                    ResendCodeViewModel settings = PasswordChangeBinding.this.settings;
                    if (settings != null) {
                        MutableLiveData<String> settingsPhone = settings.getPhone();
                        if (settingsPhone != null) {
                            settingsPhone.setValue(phoneText);
                        }
                    }
                }
        };
        fifthFieldWatcher = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of settings.emailError.getValue()
                    String emailErrorText = TextViewBindingAdapter.getTextString(formNoteInput);
                    ResendCodeViewModel settings = PasswordChangeBinding.this.settings;
                    if (settings != null) {
                        MutableLiveData<String> settingsEmailError = settings.getEmailError();
                        if (settingsEmailError != null) {
                            settingsEmailError.setValue(emailErrorText);
                        }
                    }
                }
        };
        // Ids 2, 3 and 1 select the get-code, confirm and back branches of onItemClick.
        getCodeClickListener = new ClickForwarder(this, 2);
        confirmClickListener = new ClickForwarder(this, 3);
        backClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x800 alone is enough because every mask tested in executeBindings includes it,
                // so all nine LiveData values are re-read and every listener is reattached.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the mask under the lock lets changes flagged during this pass set new
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ResendCodeViewModel settings = this.settings;
        // Defaults for when settings or a LiveData is null: null text and false booleans; a
        // missing resend seconds value counts as 0.
        String settingsEmailErrorValue = null;
        String settingsCodeValue = null;
        boolean resendSecondsPositive = false;
        boolean resendSecondsZero = false;
        boolean settingsCanSubmitValue = false;
        String settingsPasswordErrorValue = null;
        String settingsPasswordValue = null;
        boolean settingsPhoneDisplayValue = false;
        String settingsPhoneValue = null;
        String settingsPhoneResendTextValue = null;

        // 0xbff covers every LiveData bit plus settings and full rebind; only a lone formModel
        // change (0x400) skips this block, since formModel is read only at click time.
        if ((dirtyFlags & 0xbffL) != 0L) {
            // Each mask is the value's own bit plus 0x200 and 0x800, so a new settings or a full
            // rebind re-reads it too. Example: a phone change sets 0x100, and 0x100 & 0xb00 is
            // nonzero.
            if ((dirtyFlags & 0xa01L) != 0L) {
                LiveData<String> settingsEmailError = settings != null ? settings.getEmailError() : null;
                // Registering under id 0 moves the observer to the current LiveData, or removes it
                // when the LiveData is null; later value changes come back through onFieldChange
                // case 0.
                updateLiveDataRegistration(0, settingsEmailError);
                if (settingsEmailError != null) {
                    settingsEmailErrorValue = settingsEmailError.getValue();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0L) {
                LiveData<String> settingsCode = settings != null ? settings.getCode() : null;
                updateLiveDataRegistration(1, settingsCode);
                if (settingsCode != null) {
                    settingsCodeValue = settingsCode.getValue();
                }
            }
            if ((dirtyFlags & 0xa04L) != 0L) {
                LiveData<Integer> settingsPhoneResendSeconds = settings != null ? settings.getPhoneResendSeconds() : null;
                updateLiveDataRegistration(2, settingsPhoneResendSeconds);
                // safeUnbox turns a null Integer into 0. Example: 30 gives positive true and zero
                // false; null or 0 gives zero true; a negative value makes both false.
                int resendSeconds = ViewDataBinding.safeUnbox(settingsPhoneResendSeconds != null ? settingsPhoneResendSeconds.getValue() : null);
                resendSecondsPositive = resendSeconds > 0;
                resendSecondsZero = resendSeconds == 0;
            }
            if ((dirtyFlags & 0xa08L) != 0L) {
                LiveData<Boolean> settingsCanSubmit = settings != null ? settings.getCanSubmit() : null;
                updateLiveDataRegistration(3, settingsCanSubmit);
                // A null Boolean unboxes to false, so the confirm button stays disabled until
                // canSubmit holds true.
                settingsCanSubmitValue = ViewDataBinding.safeUnbox(settingsCanSubmit != null ? settingsCanSubmit.getValue() : null);
            }
            if ((dirtyFlags & 0xa10L) != 0L) {
                LiveData<String> settingsPasswordError = settings != null ? settings.getPasswordError() : null;
                updateLiveDataRegistration(4, settingsPasswordError);
                if (settingsPasswordError != null) {
                    settingsPasswordErrorValue = settingsPasswordError.getValue();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0L) {
                LiveData<String> settingsPassword = settings != null ? settings.getPassword() : null;
                updateLiveDataRegistration(5, settingsPassword);
                if (settingsPassword != null) {
                    settingsPasswordValue = settingsPassword.getValue();
                }
            }
            if ((dirtyFlags & 0xa40L) != 0L) {
                LiveData<Boolean> settingsPhoneDisplay = settings != null ? settings.getPhoneDisplay() : null;
                updateLiveDataRegistration(6, settingsPhoneDisplay);
                settingsPhoneDisplayValue = ViewDataBinding.safeUnbox(settingsPhoneDisplay != null ? settingsPhoneDisplay.getValue() : null);
            }
            if ((dirtyFlags & 0xa80L) != 0L) {
                LiveData<String> settingsPhoneResendText = settings != null ? settings.getPhoneResendText() : null;
                updateLiveDataRegistration(7, settingsPhoneResendText);
                if (settingsPhoneResendText != null) {
                    settingsPhoneResendTextValue = settingsPhoneResendText.getValue();
                }
            }
            if ((dirtyFlags & 0xb00L) != 0L) {
                LiveData<String> settingsPhone = settings != null ? settings.getPhone() : null;
                updateLiveDataRegistration(8, settingsPhone);
                if (settingsPhone != null) {
                    settingsPhoneValue = settingsPhone.getValue();
                }
            }
        }
        // flag 0x800 marks a full rebind of the static listeners
        long fullRebind = dirtyFlags & 0x800L;
        // Stays null unless fullRebind is set, but it is applied only inside the fullRebind block
        // below.
        View.OnTouchListener touchListener = null;
        if (fullRebind != 0L) {
            touchListener = TouchListeners.INSTANCE;
        }
        if ((dirtyFlags & 0xa08L) != 0L) {
            this.confirmButton.setEnabled(settingsCanSubmitValue);
        }
        // Click handlers, text watchers and touch listeners are set only on a full rebind, because
        // none of them depends on the bound values.
        if (fullRebind != 0L) {
            BindingAdapters.bindClickInterval(this.confirmButton, 0, confirmClickListener);
            // The three nulls mean no before, on or after text callbacks; only the inverse watcher
            // is attached, writing each edit back into settings.
            TextViewBindingAdapter.setTextWatcher(this.formNameInput, null, null, null, firstFieldWatcher);
            TextViewBindingAdapter.setTextWatcher(this.formEmailInput, null, null, null, secondFieldWatcher);
            TextViewBindingAdapter.setTextWatcher(this.formPhoneInput, null, null, null, thirdFieldWatcher);
            TextViewBindingAdapter.setTextWatcher(this.formAddressInput, null, null, null, fourthFieldWatcher);
            TextViewBindingAdapter.setTextWatcher(this.formNoteInput, null, null, null, fifthFieldWatcher);
            this.rootLayout.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.headerImage, 0, backClickListener);
            this.contentScroll.setOnTouchListener(touchListener);
            BindingAdapters.bindClickInterval(this.submitText, 0, getCodeClickListener);
        }
        // TextViewBindingAdapter.setText leaves the field alone when the text already matches, so
        // a value written back by a watcher and observed again does not loop.
        if ((dirtyFlags & 0xa02L) != 0L) {
            TextViewBindingAdapter.setText(this.formNameInput, settingsCodeValue);
        }
        if ((dirtyFlags & 0xa20L) != 0L) {
            TextViewBindingAdapter.setText(this.formEmailInput, settingsPasswordValue);
        }
        if ((dirtyFlags & 0xa10L) != 0L) {
            TextViewBindingAdapter.setText(this.formPhoneInput, settingsPasswordErrorValue);
        }
        if ((dirtyFlags & 0xb00L) != 0L) {
            TextViewBindingAdapter.setText(this.formAddressInput, settingsPhoneValue);
        }
        if ((dirtyFlags & 0xa01L) != 0L) {
            TextViewBindingAdapter.setText(this.formNoteInput, settingsEmailErrorValue);
        }
        if ((dirtyFlags & 0xa40L) != 0L) {
            // submitText is the get-code trigger (click id 2), so its enabled state and the
            // visibility below decide whether a new code can be asked for.
            BindingAdapters.bindEnabled(this.submitText, settingsPhoneDisplayValue);
        }
        if ((dirtyFlags & 0xa04L) != 0L) {
            // submitText gets the zero flag and messageText the positive flag, so at most one of
            // them receives true; a negative count gives both false.
            BindingAdapters.bindVisible(this.submitText, resendSecondsZero);
            BindingAdapters.bindVisible(this.messageText, resendSecondsPositive);
        }
        if ((dirtyFlags & 0xa80L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, settingsPhoneResendTextValue);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // A null formModel turns every click into a no-op; ids outside 1 to 3 match no case.
        DetailActivity formModel_ = formModel;
        switch(sourceId) {
            case 1: {
                if (formModel_ != null) {
                    formModel_.finish();
                }
                break;
            }
            case 2: {
                if (formModel_ != null) {
                    // Wraps a get-code action built around the activity and shows it in that same
                    // activity.
                    new ActionWrapper(new FfmGetCodeClick(formModel_)).showInActivity(formModel_);
                }
                break;
            }
            case 3: {
                if (formModel_ != null) {
                    // both new password entries must match before confirming
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(((ResendCodeViewModel) formModel_.getViewModel()).getEmailError().getValue(),
                            ((ResendCodeViewModel) formModel_.getViewModel()).getPasswordError().getValue())) {
                        ToastUtil.showShortRes(R.string.toast_new_password_differ);
                    } else {
                        // Only when the two values match does it call launchRequestWithLoading
                        // with a confirm coroutine and a launcher, both built around formModel.
                        RequestKt.launchRequestWithLoading(formModel_, new FfmConfirmCoroutine(formModel_), new FfmConfirmLauncher(formModel_));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 42: settings, 18: formModel
        if (42 == variableId) {
            // Bit 0x200 lies inside all nine LiveData masks, so the next pass re-reads and
            // re-registers every LiveData from the new object.
            this.settings = (ResendCodeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        }
        else if (18 == variableId) {
            // 0x400 matches no mask in executeBindings; formModel matters only when a click
            // arrives.
            this.formModel = (DetailActivity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and each
        // case ORs in bit 1 << id; any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeSettingsEmailError((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeSettingsCode((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeSettingsPhoneResendSeconds((MutableLiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onChangeSettingsCanSubmit((MediatorLiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeSettingsPasswordError((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeSettingsPassword((MutableLiveData<String>) object, fieldId);
            }
            case 6: {
                return onChangeSettingsPhoneDisplay((LiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return onChangeSettingsPhoneResendText((LiveData<String>) object, fieldId);
            }
            case 8: {
                return onChangeSettingsPhone((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData's own value, marks the bit; returning true lets the
     * framework schedule a rebind.
     */
    private boolean onChangeSettingsEmailError(MutableLiveData<String> SettingsEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsCode(MutableLiveData<String> SettingsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the visibility of both submitText and messageText.
     */
    private boolean onChangeSettingsPhoneResendSeconds(MutableLiveData<Integer> SettingsPhoneResendSeconds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the confirm button's enabled state.
     */
    private boolean onChangeSettingsCanSubmit(MediatorLiveData<Boolean> SettingsCanSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsPasswordError(MutableLiveData<String> SettingsPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsPassword(MutableLiveData<String> SettingsPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsPhoneDisplay(LiveData<Boolean> SettingsPhoneDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsPhoneResendText(LiveData<String> SettingsPhoneResendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 sits outside the low byte used by the other eight LiveData values, which is why
     * its mask is 0xb00 rather than 0xaNN.
     */
    private boolean onChangeSettingsPhone(MutableLiveData<String> SettingsPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
}
