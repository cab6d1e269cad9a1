/*
 * Binds a two-field input form to a FormValidityViewModel and routes its clicks to the host
 * FeedbackActivity. Text typed into inputField and nameInput flows back into the view model's code
 * and phone LiveData through the two inverse listeners. The four observed LiveData (formValid,
 * submitting, code, phone) set bits in dirtyFlags through onFieldChange. executeBindings then
 * takes and clears those bits under the lock and updates only the views whose masks match. Four
 * ClickForwarder instances carry ids 1 to 4 into onItemClick, which finishes the activity, clears
 * the phone, or starts the fetch request.
 */
package app.binding4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.norvonor.base.ViewState;
import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.util.ext.ResourceKt;
import app.listeners2.ClickForwarder;
import app.movies.FormValidityViewModel;
import app.movies.SendCodeRequestBuilder;
import app.movies.VideoPartCoroutine;
import request.RequestKt;
import app.settings.FeedbackActivity;

import com.norvonor.R;

import java.util.Objects;

public final class EpisodePickerBinding
        extends InputFormBinding
        implements ClickForwarder.ItemClickCallback {

    /**
     * Inverse binding for inputField: copies its current text into formViewModel.code. When the
     * view model or that LiveData is null, the typed text is not stored anywhere.
     */
    public InverseBindingListener titleListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String titleValue = TextViewBindingAdapter.getTextString(EpisodePickerBinding.this.inputField);

            final boolean hasValue = EpisodePickerBinding.this.formViewModel != null;

            if (hasValue) {
                MutableLiveData<String> codeValue = EpisodePickerBinding.this.formViewModel.getCode();

                final boolean hasValue2 = codeValue != null;

                if (hasValue2) {
                    codeValue.setValue(titleValue);
                }
            }
        }
    };

    /**
     * Inverse binding for nameInput: copies its text into formViewModel.phone, and does nothing
     * when the view model or the phone LiveData is null.
     */
    public InverseBindingListener subtitleListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String subtitleValue = TextViewBindingAdapter.getTextString(EpisodePickerBinding.this.nameInput);

            final boolean hasValue = EpisodePickerBinding.this.formViewModel != null;

            if (hasValue) {
                MutableLiveData<String> phone = EpisodePickerBinding.this.formViewModel.getPhone();

                final boolean hasValue2 = phone != null;

                if (hasValue2) {
                    phone.setValue(subtitleValue);
                }
            }
        }
    };

    /**
     * Pending-update bits: 0x1 formValid, 0x2 submitting, 0x4 code, 0x8 phone, 0x10 view-model
     * variable, 0x20 activity variable, 0x40 full rebind. 0x80 and 0x100 are set only inside
     * executeBindings, to pick the null or non-null phone branch. The -1 start value is replaced
     * by 0x40 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView posterImage;

    @Nullable
    public final ClickForwarder backListener;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final TextView confirmText;

    @Nullable
    public final ClickForwarder fetchListener;

    @NonNull
    public final LinearLayout seasonLayout;

    @Nullable
    public final ClickForwarder doneListener;

    @NonNull
    public final TextView actionText;

    @Nullable
    public final ClickForwarder clearListener;

    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();

        // These two views have no binding expressions and are reached only by id; 9 and 10 are
        // their slots in the 11-entry array built by mapBindings.
        sViewIds.put(com.app.R.id.clTitle, 9);
        sViewIds.put(com.app.R.id.tvTitle, 10);
    }

    public EpisodePickerBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // mapBindings fills an 11-slot view array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewIds));
    }

    private EpisodePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4 and 2 become the superclass's inputField, iconView and containerLayout; slots
        // 0, 1, 3, 6, 7 and 8 are claimed below.
        super(bindingComponent, root,
                (EditText) bindings[5],
                (ImageView) bindings[4],
                (LinearLayout) bindings[2]);

        // views without binding expressions
        final ConstraintLayout clTitle = (ConstraintLayout) bindings[9];

        final TextView tvTitle = (TextView) bindings[10];

        inputField.setTag(null);

        iconView.setTag(null);

        containerLayout.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.posterImage = (ImageView) bindings[1];

        this.posterImage.setTag(null);

        this.nameInput = (EditText) bindings[3];

        this.nameInput.setTag(null);

        this.confirmText = (TextView) bindings[6];

        this.confirmText.setTag(null);

        this.seasonLayout = (LinearLayout) bindings[7];

        this.seasonLayout.setTag(null);

        this.actionText = (TextView) bindings[8];

        this.actionText.setTag(null);

        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);

        // Each forwarder reports its id to onItemClick: 1 back, 2 clear phone, 3 fetch, 4 done.
        // These ids must match the switch cases there.
        this.fetchListener = new ClickForwarder(this, 3);

        this.backListener = new ClickForwarder(this, 1);

        this.doneListener = new ClickForwarder(this, 4);

        this.clearListener = new ClickForwarder(this, 2);

        // Marks a full rebind (0x40), so the first executeBindings attaches every listener and
        // reads every LiveData.
        invalidateAll();
    }

    /**
     * Dispatches a forwarded click by the id given to its ClickForwarder; an id with no case does
     * nothing.
     */
    @Override
    public void onItemClick(int viewId, View clickedView) {
        switch (viewId) {

            case 1: {

                // Back: finishes the host activity only if one has been set through setVariable id
                // 18.
                Activity activity = formData;

                final boolean hasValue = activity != null;

                if (hasValue) {
                    activity.finish();
                }
                break;
            }

            case 2: {

                FormValidityViewModel formValidityViewModel = this.formViewModel;

                final boolean hasValue = formValidityViewModel != null;

                if (hasValue) {
                    // Sets an empty string rather than null, which keeps the non-null branch in
                    // executeBindings: "" gives length 0, so the clear icon is hidden.
                    formValidityViewModel.getPhone().setValue("");
                }
                break;
            }

            case 3: {

                FeedbackActivity feedbackActivity = formData;

                final boolean hasValue = feedbackActivity != null;

                if (hasValue) {

                    FormValidityViewModel mViewModel = feedbackActivity.getViewModel();

                    Intent videoIntent = feedbackActivity.getIntent();

                    // Each index falls back to 0 when the intent is null or the extra is missing.
                    int videoId = videoIntent != null ? videoIntent.getIntExtra("videoId", 0) : 0;

                    Intent seasonIntent = feedbackActivity.getIntent();

                    int seasonIndex = seasonIntent != null ? seasonIntent.getIntExtra("seasonsIndex", 0) : 0;

                    Intent episodeIntent = feedbackActivity.getIntent();

                    int episodeIndex = episodeIntent != null ? episodeIntent.getIntExtra("episodesIndex", 0) : 0;

                    // Throws NullPointerException if the activity has no view model, before any
                    // loading state is shown.
                    Objects.requireNonNull(mViewModel);

                    String loadingText = ResourceKt.getString2(R.string.loading);

                    // set directly on the main thread, post from any other thread
                    if (kotlin.jvm.internal.Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        mViewModel.getUiState().setValue(new ViewState.ShowLoading(loadingText, true));
                    } else {
                        mViewModel.getUiState().postValue(new ViewState.ShowLoading(loadingText, true));
                    }

                    // Hands the three indexes to VideoPartCoroutine and launches it through
                    // RequestKt, with a SendCodeRequestBuilder built on the same view model.
                    RequestKt.launchRequestInViewModel(mViewModel,
                            new VideoPartCoroutine(mViewModel, videoId, seasonIndex, episodeIndex),
                            new SendCodeRequestBuilder(mViewModel));
                }
                break;
            }

            case 4: {

                // Done behaves exactly like back.
                Activity activity = formData;

                final boolean hasValue = activity != null;

                if (hasValue) {
                    activity.finish();
                }
                break;
            }
        }
    }

    /**
     * The dirty bits are taken and cleared under the lock. Changes that arrive during the run set
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean formValidLiveDataGetValue = false;
        boolean isSubmittingLiveDataGetValue = false;
        String codeLiveDataGetValue = null;
        String phoneLiveDataGetValue = null;
        boolean phoneLiveDataGetValue1 = false;
        boolean phoneLiveDataGetValue1Boolean = false;
        boolean phoneLiveDataValueNonNull = false;
        FormValidityViewModel formViewModel = this.formViewModel;

        // 0x5f is the union of the four LiveData masks below. Each mask also contains 0x10 and
        // 0x40, so a new view model or a full rebind rereads every LiveData.
        if ((dirtyFlags & 0x5fL) != 0) {

            if ((dirtyFlags & 0x51L) != 0) {
                MutableLiveData<Boolean> formValidLiveData = null;
                if (formViewModel != null) {
                    // read formViewModel.formValid
                    formValidLiveData = formViewModel.getFormValid();
                }
                // Points observer slot 0 at formValid; onFieldChange case 0 then receives its
                // changes.
                updateLiveDataRegistration(0, formValidLiveData);

                // read safeUnbox(formViewModel.formValid.getValue())
                formValidLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(formValidLiveData != null ? formValidLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x52L) != 0) {
                MutableLiveData<Boolean> isSubmittingLiveData = null;
                if (formViewModel != null) {
                    // read formViewModel.submitting
                    isSubmittingLiveData = formViewModel.getSubmitting();
                }
                // Slot 1 watches submitting. safeUnbox turns a null value into false, so with no
                // view model the input views stay visible and the season layout stays hidden.
                updateLiveDataRegistration(1, isSubmittingLiveData);

                // read safeUnbox(formViewModel.submitting.getValue())
                isSubmittingLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isSubmittingLiveData != null ? isSubmittingLiveData.getValue() : null);
                // read !safeUnbox(formViewModel.submitting.getValue())
                phoneLiveDataGetValue1Boolean = !isSubmittingLiveDataGetValue;
                // read safeUnbox(!safeUnbox(formViewModel.submitting.getValue()))
                phoneLiveDataGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(phoneLiveDataGetValue1Boolean);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                MutableLiveData<String> codeLiveData = null;
                if (formViewModel != null) {
                    // read formViewModel.code
                    codeLiveData = formViewModel.getCode();
                }
                // Slot 2 watches code.
                updateLiveDataRegistration(2, codeLiveData);

                if (codeLiveData != null) {
                    // read formViewModel.code.getValue()
                    codeLiveDataGetValue = codeLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                MutableLiveData<String> phoneLiveData = null;
                if (formViewModel != null) {
                    // read formViewModel.phone
                    phoneLiveData = formViewModel.getPhone();
                }
                // Slot 3 watches phone.
                updateLiveDataRegistration(3, phoneLiveData);

                if (phoneLiveData != null) {
                    // read formViewModel.phone.getValue()
                    phoneLiveDataGetValue = phoneLiveData.getValue();
                }


                // A null phone selects 0x80 and any string selects 0x100; only 0x100 runs the
                // length check below. For example, "12" gives length 2 > 0.
                phoneLiveDataValueNonNull = phoneLiveDataGetValue != null;

                if ((dirtyFlags & 0x58L) != 0) {
                    if (phoneLiveDataValueNonNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        View.OnTouchListener nameInputAndroidViewViewOnTouchListener = null;
        boolean viewModelPhoneNonNullVarPhoneLengthGt0 = false;
        boolean viewModelPhoneNonNullVarPhoneLengthGt0PhoneLiveDataGetValue1 = false;

        // 0x40 is set only by invalidateAll, so the touch listener and all watchers and click
        // listeners are attached once per full rebind, not on every data change.
        if ((dirtyFlags & 0x40L) != 0) {
            nameInputAndroidViewViewOnTouchListener = TouchListeners.INSTANCE;
        }

        if ((dirtyFlags & 0x100L) != 0) {

            // read formViewModel.phone.getValue().length() > 0
            viewModelPhoneNonNullVarPhoneLengthGt0 = (phoneLiveDataGetValue != null ? phoneLiveDataGetValue.length() : 0) > 0;

        }

        // Clear-icon visibility is false for a null phone; otherwise it is true only when the text
        // is non-empty.
        if ((dirtyFlags & 0x58L) != 0) {

            viewModelPhoneNonNullVarPhoneLengthGt0PhoneLiveDataGetValue1 = phoneLiveDataValueNonNull ? viewModelPhoneNonNullVarPhoneLengthGt0 : false;
        }

        if ((dirtyFlags & 0x52L) != 0) {

            // hidden while submitting
            BindingAdapters.bindVisible(this.inputField, phoneLiveDataGetValue1);

            BindingAdapters.bindVisible(this.containerLayout, phoneLiveDataGetValue1);

            BindingAdapters.bindVisible(this.confirmText, phoneLiveDataGetValue1);

            // shown while submitting
            BindingAdapters.bindVisible(this.seasonLayout, isSubmittingLiveDataGetValue);

        }
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, codeLiveDataGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // On the first pass this runs after the setText above, so the initial code value
            // written into inputField does not pass back through titleListener.
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, titleListener);

            // Interval 0 is passed for every forwarder: iconView clears the phone, posterImage
            // goes back, confirmText fetches, actionText finishes.
            BindingAdapters.bindClickInterval(this.iconView, 0, clearListener);

            rootLayout.setOnTouchListener(nameInputAndroidViewViewOnTouchListener);

            BindingAdapters.bindClickInterval(this.posterImage, 0, backListener);

            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, subtitleListener);

            BindingAdapters.bindClickInterval(this.confirmText, 0, fetchListener);

            BindingAdapters.bindClickInterval(this.actionText, 0, doneListener);

        }
        if ((dirtyFlags & 0x58L) != 0) {

            // clear icon only while the phone text is not empty
            BindingAdapters.bindVisible(this.iconView, viewModelPhoneNonNullVarPhoneLengthGt0PhoneLiveDataGetValue1);

            TextViewBindingAdapter.setText(this.nameInput, phoneLiveDataGetValue);

        }

        // confirmText is enabled only when formValid holds true; a null value disables it.
        if ((dirtyFlags & 0x51L) != 0) {
            // read safeUnbox(formViewModel.formValid.getValue())
            this.confirmText.setEnabled(formValidLiveDataGetValue);

        }
    }

    /**
     * Returns true while any update bit is still set, which lasts until executeBindings takes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the flags with 0x40 rather than OR-ing it in. Every data mask contains 0x40, so all
     * bindings still run, and requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the registration slot from executeBindings (0 formValid, 1 submitting, 2
     * code, 3 phone). Only fieldId 0 marks the matching bit, and it returns true to ask for a
     * rebind; every other combination returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {

                MediatorLiveData kLiveData = (MediatorLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }

            case 1: {

                MutableLiveData mutableLiveData = (MutableLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }

            case 2: {

                MutableLiveData mutableLiveData = (MutableLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }

            case 3: {

                MutableLiveData mutableLiveData = (MutableLiveData) object;

                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Accepts variable id 42 (view model, bit 0x10) and id 18 (activity, bit 0x20); any other id
     * returns false because nothing was stored. Only 0x10 affects executeBindings, while the
     * activity is read at click time.
     */
    @Override
    public boolean setVariable(int scriptVariableId, @Nullable Object scriptVariable) {
        boolean variableSet = true;
        switch (scriptVariableId) {

            case 42: {
                formViewModel = (FormValidityViewModel) scriptVariable;

                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }

                notifyPropertyChanged(42);

                super.requestRebind();
                break;
            }

            case 18: {
                formData = (FeedbackActivity) scriptVariable;

                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }

                notifyPropertyChanged(18);

                super.requestRebind();
                break;
            }
            default:
                variableSet = false;

        }
        return variableSet;
    }
}
