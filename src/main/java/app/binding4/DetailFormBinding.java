/*
 * Binds a form layout to a ResendCodeViewModel held in settingsModel and routes its clicks to a
 * SetEmailActivity held in formModel. Three EditTexts are two-way bound: text from the model's
 * getCode, getEmail and getConfirm LiveData is written into them, and three
 * InverseBindingListeners write typed text back. Changes from twelve LiveData or from either
 * variable set bits in the shared dirtyFlags word under a lock. executeBindings takes and clears
 * that word, reads only the LiveData whose bits are set and pushes their values to the views. Five
 * ClickForwarder objects carry numeric ids back into onItemClick, which starts one action per id.
 */
package app.binding4;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.settings.SetEmailActivity;

import com.b.R;

import app.request.actions.ClearAction;
import app.request.actions.ErrorAction;
import app.request.actions.SendCodeAction;
import app.request.actions.RetryAction;
import app.request.actions.SubmitAction;
import app.request.actions.ValidateAction;
import app.dialog2.ActionWrapper;
import request.RequestKt;
import app.movies.ResendCodeViewModel;
import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.listeners2.ClickForwarder;

/**
 * The superclass holds settingsModel, formModel and the input, group and label views that the
 * private constructor passes up from the mapped bindings array.
 */
public final class DetailFormBinding extends FormBinding2 implements ClickForwarder.ItemClickCallback {

    /**
     * Ids of views that have no binding expressions; mapBindings places them at slots 14 through
     * 18 of its 19-slot array, and the static block below fills the table once per class load.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Slot 0 of the bindings array, the layout root; a full rebind attaches the touch listener to
     * it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Slot 1; its clicks reach onItemClick as id 1.
     */
    @NonNull
    public final ImageView iconView;

    /**
     * Slot 12; its enabled state is bound to getPhoneDisplay, its visibility to
     * getPhoneResendSeconds reading 0, and its clicks arrive as id 5.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Slot 13; shows getPhoneResendText, and its visibility is bound to getPhoneResendSeconds
     * being above 0.
     */
    @NonNull
    public final TextView subtitleView;

    /**
     * Slot 8; its enabled state follows getEmailDisplay, its visibility follows
     * getEmailResendSeconds reading 0, and its clicks arrive as id 4.
     */
    @NonNull
    public final TextView codeView;

    /**
     * Slot 9; shows getEmailResendText, and its visibility is bound to getEmailResendSeconds being
     * above 0.
     */
    @NonNull
    public final TextView footerView;

    /**
     * Each forwarder is built with this binding and the id that onItemClick switches on; the
     * number in the field name equals that id.
     */
    @Nullable
    public final ClickForwarder clickCallback1;

    @Nullable
    public final ClickForwarder clickCallback2;

    @Nullable
    public final ClickForwarder clickCallback3;

    @Nullable
    public final ClickForwarder clickCallback4;

    @Nullable
    public final ClickForwarder clickCallback5;

    /**
     * Runs when firstInput's text changes and copies it into settingsModel.getCode(); nothing is
     * written while settingsModel or that LiveData is null. The new value reaches the observer
     * registered under local id 4, which sets bit 0x10 and leads to a rebind that writes the same
     * text back, and TextViewBindingAdapter.setText skips unchanged text, so the round trip stops
     * there.
     */
    public InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password.getValue()
            String modelPassword = TextViewBindingAdapter.getTextString(firstInput);
            // model
            final ResendCodeViewModel model = settingsModel;
            if ((model != null) ? true : false) {
                // model.password.setValue(modelPassword)
                final MutableLiveData<String> modelPasswordLiveData = model.getCode();
                if ((modelPasswordLiveData != null) ? true : false) {
                    modelPasswordLiveData.setValue(modelPassword);
                }
            }
        }
    };
    /**
     * Same pattern for secondInput, written into getEmail(), which executeBindings observes under
     * local id 0.
     */
    public InverseBindingListener subtitleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.secondText.getValue()
            String modelSecondText = TextViewBindingAdapter.getTextString(secondInput);
            // model
            final ResendCodeViewModel model = settingsModel;
            if ((model != null) ? true : false) {
                // model.secondText.setValue(modelSecondText)
                final MutableLiveData<String> modelSecondTextLiveData = model.getEmail();
                if ((modelSecondTextLiveData != null) ? true : false) {
                    modelSecondTextLiveData.setValue(modelSecondText);
                }
            }
        }
    };
    /**
     * Same pattern for thirdInput, written into getConfirm(), which executeBindings observes under
     * local id 8.
     */
    public InverseBindingListener contentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.thirdText.getValue()
            String modelThirdText = TextViewBindingAdapter.getTextString(thirdInput);
            // model
            final ResendCodeViewModel model = settingsModel;
            if ((model != null) ? true : false) {
                // model.thirdText.setValue(modelThirdText)
                final MutableLiveData<String> modelThirdTextLiveData = model.getConfirm();
                if ((modelThirdTextLiveData != null) ? true : false) {
                    modelThirdTextLiveData.setValue(modelThirdText);
                }
            }
        }
    };

    /**
     * Pending-work bits: 0x1 to 0x800 match local field ids 0 to 11, 0x1000 is settingsModel,
     * 0x2000 is formModel and 0x4000 is a full rebind. The constructor's invalidateAll replaces
     * the -1 start value, and every read and write happens under synchronized(this).
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.clTitle, 14);
        viewIds.put(R.id.tvTitle, 15);
        viewIds.put(R.id.clCode1, 16);
        viewIds.put(R.id.clCode2, 17);
        viewIds.put(R.id.textView8, 18);
    }

    /**
     * mapBindings walks root and fills a 19-slot array, finding bound views through their binding
     * tags and the rest through viewIds, then hands the array to the private constructor.
     */
    public DetailFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIds));
    }

    private DetailFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The superclass receives the three inputs from slots 7, 11 and 10, the two groups from
        // slots 4 and 5, and the three labels from slots 3, 2 and 6, in that order.
        super(bindingComponent, root
                , (EditText) bindings[7]
                , (EditText) bindings[11]
                , (EditText) bindings[10]
                , (Group) bindings[4]
                , (Group) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]);
        // The binding tags that mapBindings used to find these views are cleared now that fields
        // hold the views.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[12];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[13];
        this.subtitleView.setTag(null);
        this.codeView = (TextView) bindings[8];
        this.codeView.setTag(null);
        this.footerView = (TextView) bindings[9];
        this.footerView.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        // Links root back to this binding object.
        setRootTag(root);
        // listeners
        this.clickCallback1 = new ClickForwarder(this, 1);
        // All five forwarders must exist before invalidateAll, because the first executeBindings
        // hands them to bindClickInterval.
        this.clickCallback5 = new ClickForwarder(this, 5);
        this.clickCallback2 = new ClickForwarder(this, 2);
        this.clickCallback3 = new ClickForwarder(this, 3);
        this.clickCallback4 = new ClickForwarder(this, 4);
        // Sets only the 0x4000 bit and asks for a rebind; since 0x4000 is part of every block
        // mask, the first pass writes every view and installs the watchers and listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Variable id 42 stores settingsModel and 18 stores formModel, and any other id returns
        // false so the caller knows the value was not taken. A new settingsModel sets 0x1000,
        // which every value block in executeBindings tests, so all twelve LiveData are
        // re-registered from the new model. The 0x2000 bit for formModel is tested nowhere in
        // executeBindings, because onItemClick reads formModel at click time.
        if (42 == variableId) {
            this.settingsModel = (ResendCodeViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            notifyPropertyChanged(42);
            super.requestRebind();
        } else if (18 == variableId) {
            this.formModel = (SetEmailActivity) variable;
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The word is copied and zeroed in one locked step, so a change that arrives while the
        // views are updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ResendCodeViewModel model = settingsModel;
        // model.secondText.getValue()
        String modelSecondTextValue = null;
        // safeUnbox(model.secondResendEnabled.getValue())
        boolean modelSecondResendEnabledValue = false;
        // model.firstCountdown.getValue() > 0
        boolean firstCountdownRunning = false;
        // model.firstCountdown.getValue() == 0
        boolean firstCountdownFinished = false;
        // model.secondCountdownText.getValue()
        String modelSecondCountdownTextValue = null;
        // model.password.getValue()
        String modelPasswordValue = null;
        // model.password.getValue() != null
        boolean modelPasswordNotNull = false;
        // safeUnbox(model.firstResendEnabled.getValue())
        boolean modelFirstResendEnabledValue = false;
        // model.mode.getValue() == 1
        boolean modeIsFirst = false;
        // model.mode.getValue() == 2
        boolean modeIsSecond = false;
        // model.secondCountdown.getValue() > 0
        boolean secondCountdownRunning = false;
        // model.secondCountdown.getValue() == 0
        boolean secondCountdownFinished = false;
        // model.thirdText.getValue()
        String modelThirdTextValue = null;
        // safeUnbox(model.confirmEnabled.getValue())
        boolean modelConfirmEnabledValue = false;
        // model.firstCountdownText.getValue()
        String modelFirstCountdownTextValue = null;
        // model.labelText.getValue()
        String modelLabelTextValue = null;
        // 0x5fff covers the full-rebind bit, the settingsModel bit and all twelve LiveData bits; a
        // word holding only 0x2000 skips every read.
        if ((dirtyFlags & 0x5fffL) != 0) {

            // Each block's mask is its own bit plus 0x1000 and 0x4000. For example, 0x5001 runs
            // this block when getEmail changed, when the model changed or when everything is being
            // rebound. The local id 0 registered here must match the onFieldChange case that sets
            // 0x1.
            if ((dirtyFlags & 0x5001L) != 0) {
                LiveData<String> modelSecondText = null;
                if (model != null) {
                    // read model.secondText
                    modelSecondText = model.getEmail();
                }
                // Moves the observer held under local id 0 to this LiveData, or drops it when the
                // value is null, so later emissions come back as onFieldChange(0, ...).
                updateLiveDataRegistration(0, modelSecondText);

                if (modelSecondText != null) {
                    // read model.secondText.getValue()
                    modelSecondTextValue = modelSecondText.getValue();
                }
            }
            if ((dirtyFlags & 0x5002L) != 0) {
                LiveData<Boolean> modelSecondResendEnabled = null;
                if (model != null) {
                    // read model.secondResendEnabled
                    modelSecondResendEnabled = model.getPhoneDisplay();
                }
                // safeUnbox below turns a null Boolean into false, so a missing model or an empty
                // LiveData passes false to titleView's enabled binding.
                updateLiveDataRegistration(1, modelSecondResendEnabled);

                // read safeUnbox(model.secondResendEnabled.getValue())
                modelSecondResendEnabledValue = ViewDataBinding.safeUnbox(
                        modelSecondResendEnabled != null ? modelSecondResendEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x5004L) != 0) {
                LiveData<Integer> modelFirstCountdown = null;
                if (model != null) {
                    // read model.firstCountdown
                    modelFirstCountdown = model.getEmailResendSeconds();
                }
                // safeUnbox gives 0 for null, so with no model the countdown counts as finished. A
                // value of 5 gives running true and finished false, 0 gives the reverse, and a
                // negative value leaves both false.
                updateLiveDataRegistration(2, modelFirstCountdown);

                // read safeUnbox(model.firstCountdown.getValue())
                int firstCountdownValue = ViewDataBinding.safeUnbox(
                        modelFirstCountdown != null ? modelFirstCountdown.getValue() : null);
                firstCountdownRunning = firstCountdownValue > 0;
                firstCountdownFinished = firstCountdownValue == 0;
            }
            if ((dirtyFlags & 0x5008L) != 0) {
                LiveData<String> modelSecondCountdownText = null;
                if (model != null) {
                    // read model.secondCountdownText
                    modelSecondCountdownText = model.getPhoneResendText();
                }
                updateLiveDataRegistration(3, modelSecondCountdownText);

                if (modelSecondCountdownText != null) {
                    // read model.secondCountdownText.getValue()
                    modelSecondCountdownTextValue = modelSecondCountdownText.getValue();
                }
            }
            if ((dirtyFlags & 0x5010L) != 0) {
                LiveData<String> modelPassword = null;
                if (model != null) {
                    // read model.password
                    modelPassword = model.getCode();
                }
                // The code text is watched under local id 4, and its value drives both firstInput
                // and secondLabel's enabled state.
                updateLiveDataRegistration(4, modelPassword);

                if (modelPassword != null) {
                    // read model.password.getValue()
                    modelPasswordValue = modelPassword.getValue();
                }
                // read model.password.getValue() != null
                modelPasswordNotNull = (modelPasswordValue) != null;

                // Picks one of two derived bits in the local copy: 0x10000 when the code text
                // exists, which lets the length check below run, and 0x8000 when it is null.
                if ((dirtyFlags & 0x5010L) != 0) {
                    if (modelPasswordNotNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x5020L) != 0) {
                LiveData<Boolean> modelFirstResendEnabled = null;
                if (model != null) {
                    // read model.firstResendEnabled
                    modelFirstResendEnabled = model.getEmailDisplay();
                }
                updateLiveDataRegistration(5, modelFirstResendEnabled);

                // read safeUnbox(model.firstResendEnabled.getValue())
                modelFirstResendEnabledValue = ViewDataBinding.safeUnbox(
                        modelFirstResendEnabled != null ? modelFirstResendEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x5040L) != 0) {
                LiveData<Integer> modelMode = null;
                if (model != null) {
                    // read model.mode
                    modelMode = model.getTimerSeconds();
                }
                // Registered under local id 6; its value decides which group and which label are
                // bound visible.
                updateLiveDataRegistration(6, modelMode);

                // read safeUnbox(model.mode.getValue())
                int modeValue = ViewDataBinding.safeUnbox(modelMode != null ? modelMode.getValue() : null);
                // A value of 1 sets modeIsFirst and 2 sets modeIsSecond; 0, which null unboxes to,
                // or any other value leaves both false.
                modeIsFirst = modeValue == 1;
                modeIsSecond = modeValue == 2;
            }
            if ((dirtyFlags & 0x5080L) != 0) {
                LiveData<Integer> modelSecondCountdown = null;
                if (model != null) {
                    // read model.secondCountdown
                    modelSecondCountdown = model.getPhoneResendSeconds();
                }
                updateLiveDataRegistration(7, modelSecondCountdown);

                // read safeUnbox(model.secondCountdown.getValue())
                int secondCountdownValue = ViewDataBinding.safeUnbox(
                        modelSecondCountdown != null ? modelSecondCountdown.getValue() : null);
                secondCountdownRunning = secondCountdownValue > 0;
                secondCountdownFinished = secondCountdownValue == 0;
            }
            if ((dirtyFlags & 0x5100L) != 0) {
                LiveData<String> modelThirdText = null;
                if (model != null) {
                    // read model.thirdText
                    modelThirdText = model.getConfirm();
                }
                updateLiveDataRegistration(8, modelThirdText);

                if (modelThirdText != null) {
                    // read model.thirdText.getValue()
                    modelThirdTextValue = modelThirdText.getValue();
                }
            }
            if ((dirtyFlags & 0x5200L) != 0) {
                LiveData<Boolean> modelConfirmEnabled = null;
                if (model != null) {
                    // read model.confirmEnabled
                    modelConfirmEnabled = model.getFormValid();
                }
                // Registered under local id 9, the id that onFieldChange maps to the 0x200 bit;
                // the unboxed value drives firstLabel's enabled state.
                updateLiveDataRegistration(9, modelConfirmEnabled);

                // read safeUnbox(model.confirmEnabled.getValue())
                modelConfirmEnabledValue = ViewDataBinding.safeUnbox(
                        modelConfirmEnabled != null ? modelConfirmEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x5400L) != 0) {
                LiveData<String> modelFirstCountdownText = null;
                if (model != null) {
                    // read model.firstCountdownText
                    modelFirstCountdownText = model.getEmailResendText();
                }
                updateLiveDataRegistration(10, modelFirstCountdownText);

                if (modelFirstCountdownText != null) {
                    // read model.firstCountdownText.getValue()
                    modelFirstCountdownTextValue = modelFirstCountdownText.getValue();
                }
            }
            if ((dirtyFlags & 0x5800L) != 0) {
                LiveData<String> modelLabelText = null;
                if (model != null) {
                    // read model.labelText
                    modelLabelText = model.getPhone();
                }
                // getPhone's text is watched under local id 11 and ends up in thirdLabel.
                updateLiveDataRegistration(11, modelLabelText);

                if (modelLabelText != null) {
                    // read model.labelText.getValue()
                    modelLabelTextValue = modelLabelText.getValue();
                }
            }
        }

        View.OnTouchListener rootTouchListener = null;
        // TouchListeners.INSTANCE is only picked up on a full rebind, the same pass that attaches
        // it to rootLayout.
        if ((dirtyFlags & 0x4000L) != 0) {
            rootTouchListener = TouchListeners.INSTANCE;
        }
        // a complete code has exactly six characters
        boolean passwordComplete = false;
        // For example, "123456" has length 6 and sets passwordComplete; "12345" or "1234567" leave
        // it false. The test runs only when bit 0x10000 was set above.
        if ((dirtyFlags & 0x10000L) != 0) {
            int length = modelPasswordValue != null ? modelPasswordValue.length() : 0;
            passwordComplete = length == 6;
        }
        // submitEnabled is true only when the code bits are dirty, the code text is non-null and
        // it has exactly six characters, so null text gives false.
        boolean submitEnabled = ((dirtyFlags & 0x5010L) != 0) ? (modelPasswordNotNull ? passwordComplete : false) : false;

        // The code text and secondLabel's enabled state update together because both come from
        // getCode.
        if ((dirtyFlags & 0x5010L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, modelPasswordValue);
            BindingAdapters.bindEnabled(this.secondLabel, submitEnabled);
        }
        // Only a full rebind installs the three text watchers, passing each InverseBindingListener
        // as the change callback, and binds the five forwarders to their views with interval 0. A
        // setVariable call alone does not reinstall them.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, titleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, subtitleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, contentWatcher);
            this.rootLayout.setOnTouchListener(rootTouchListener);
            BindingAdapters.bindClickInterval(this.iconView, 0, this.clickCallback1);
            BindingAdapters.bindClickInterval(this.titleView, 0, this.clickCallback5);
            BindingAdapters.bindClickInterval(this.codeView, 0, this.clickCallback4);
            BindingAdapters.bindClickInterval(this.firstLabel, 0, this.clickCallback3);
            BindingAdapters.bindClickInterval(this.secondLabel, 0, this.clickCallback2);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, modelSecondTextValue);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, modelThirdTextValue);
        }
        // Mode 1 pairs firstGroup with secondLabel, the view whose clicks arrive as id 2. Mode 2
        // pairs secondGroup with firstLabel, whose clicks arrive as id 3.
        if ((dirtyFlags & 0x5040L) != 0) {
            BindingAdapters.bindVisible(this.firstGroup, modeIsFirst);
            BindingAdapters.bindVisible(this.secondGroup, modeIsSecond);
            BindingAdapters.bindVisible(this.firstLabel, modeIsSecond);
            BindingAdapters.bindVisible(this.secondLabel, modeIsFirst);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            BindingAdapters.bindEnabled(this.titleView, modelSecondResendEnabledValue);
        }
        // titleView and subtitleView take opposite flags from one value; a countdown of 30 binds
        // subtitleView visible and titleView not.
        if ((dirtyFlags & 0x5080L) != 0) {
            BindingAdapters.bindVisible(this.titleView, secondCountdownFinished);
            BindingAdapters.bindVisible(this.subtitleView, secondCountdownRunning);
        }
        if ((dirtyFlags & 0x5008L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, modelSecondCountdownTextValue);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            BindingAdapters.bindEnabled(this.codeView, modelFirstResendEnabledValue);
        }
        // Same pairing for the first countdown: at 0 codeView's visibility flag is true, and above
        // 0 footerView's is.
        if ((dirtyFlags & 0x5004L) != 0) {
            BindingAdapters.bindVisible(this.codeView, firstCountdownFinished);
            BindingAdapters.bindVisible(this.footerView, firstCountdownRunning);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, modelFirstCountdownTextValue);
        }
        // getFormValid drives the enabled state of firstLabel, whose clicks start the RetryAction
        // request.
        if ((dirtyFlags & 0x5200L) != 0) {
            BindingAdapters.bindEnabled(this.firstLabel, modelConfirmEnabledValue);
        }
        if ((dirtyFlags & 0x5800L) != 0) {
            TextViewBindingAdapter.setText(this.thirdLabel, modelLabelTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids are the first arguments to updateLiveDataRegistration in executeBindings. Each
        // case casts to the type registered under that id and sets bit 1 << id, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelSecondText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeModelSecondResendEnabled((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeModelFirstCountdown((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeModelSecondCountdownText((LiveData<String>) object, fieldId);
            case 4:
                return onChangeModelPassword((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeModelFirstResendEnabled((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeModelMode((MutableLiveData<Integer>) object, fieldId);
            case 7:
                return onChangeModelSecondCountdown((MutableLiveData<Integer>) object, fieldId);
            case 8:
                return onChangeModelThirdText((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeModelConfirmEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeModelFirstCountdownText((LiveData<String>) object, fieldId);
            case 11:
                return onChangeModelLabelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSecondText(MutableLiveData<String> modelSecondText, int fieldId) {
        // fieldId 0 is the id a LiveData change arrives with. The bit is set under the lock and
        // true tells the caller a rebind is due; the handlers below follow the same pattern with
        // their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSecondResendEnabled(LiveData<Boolean> modelSecondResendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFirstCountdown(MutableLiveData<Integer> modelFirstCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSecondCountdownText(LiveData<String> modelSecondCountdownText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 makes the next pass reread getCode, rewrite firstInput and recheck the
     * six-character rule for secondLabel.
     */
    private boolean onChangeModelPassword(MutableLiveData<String> modelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFirstResendEnabled(LiveData<Boolean> modelFirstResendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 reruns the mode block and the four visibility bindings that depend on it.
     */
    private boolean onChangeModelMode(MutableLiveData<Integer> modelMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSecondCountdown(MutableLiveData<Integer> modelSecondCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelThirdText(MutableLiveData<String> modelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 reruns the getFormValid block feeding firstLabel's enabled state.
     */
    private boolean onChangeModelConfirmEnabled(MediatorLiveData<Boolean> modelConfirmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFirstCountdownText(LiveData<String> modelFirstCountdownText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 reruns the getPhone block that sets thirdLabel's text.
     */
    private boolean onChangeModelLabelText(MutableLiveData<String> modelLabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops pending bits, but 0x4000 is in every block mask,
            // so every block still runs on the next pass.
            dirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View v) {
        // Ids match the ClickForwarder numbers: 1 is iconView, 5 is titleView, 4 is codeView, 3 is
        // firstLabel and 2 is secondLabel. Every click is ignored while formModel is null.
        switch (i) {
            // Id 1 finishes formModel through its Activity type.
            case 1: {
                // formModel
                final SetEmailActivity formModel = this.formModel;
                // formModel != null
                boolean formModelJavaLangObjectNull = false;
                final Activity componentActivity = formModel;
                // formModel != null
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    componentActivity.finish();
                }
                break;
            }
            // Id 5 wraps a SendCodeAction for formModel in an ActionWrapper and shows it in that
            // activity.
            case 5: {
                // formModel
                final SetEmailActivity formModel = this.formModel;
                // formModel != null
                boolean formModelJavaLangObjectNull = false;
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    new ActionWrapper(new SendCodeAction(formModel)).showInActivity(formModel);
                }
                break;
            }
            // Id 2 passes SubmitAction as the second argument and ValidateAction as the last, with
            // nulls in between.
            case 2: {
                // formModel
                final SetEmailActivity formModel = this.formModel;
                // formModel != null
                boolean formModelJavaLangObjectNull = false;
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    // The loading shows before the submit flow is launched.
                    formModel.showDefaultLoading();
                    RequestKt.launchRequestInLifecycle(formModel
                            , new SubmitAction(formModel)
                            , null
                            , null
                            , new ValidateAction(formModel));
                }
                break;
            }
            // Id 3 launches a RetryAction request with ErrorAction as the last argument and no
            // loading call first.
            case 3: {
                // formModel
                final SetEmailActivity formModel = this.formModel;
                // formModel != null
                boolean formModelJavaLangObjectNull = false;
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    RequestKt.launchRequestInLifecycle(formModel
                            , new RetryAction(formModel)
                            , null
                            , null
                            , new ErrorAction(formModel));
                }
                break;
            }
            // Id 4 shows a ClearAction through an ActionWrapper, the same way id 5 shows
            // SendCodeAction.
            case 4: {
                // formModel
                final SetEmailActivity formModel = this.formModel;
                // formModel != null
                boolean formModelJavaLangObjectNull = false;
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    new ActionWrapper(new ClearAction(formModel)).showInActivity(formModel);
                }
                break;
            }
        }
    }
}
