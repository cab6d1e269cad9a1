/*
 * Binds a password-change screen to two variables: a ResendCodeViewModel whose eight LiveData
 * values fill and observe the inputs and labels, and a SetAccountActivity that handles clicks.
 * setVariable and LiveData changes each set a bit in dirtyFlags. executeBindings copies and clears
 * those bits, re-reads and re-registers only the affected LiveData, then pushes values to the
 * views. The four inverse listeners write edited text back into the same LiveData that
 * executeBindings reads, giving two-way binding for the inputs, and clicks reach onItemClick
 * through forwarders that act through the activity rather than the bound view model.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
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

import app.binding3.BindingAdapters;
import app.binding3.ToastUtil;
import app.binding3.TouchListeners;
import app.listeners2.ClickForwarder;
import app.dialog2.ActionWrapper;
import app.movies.ResendCodeViewModel;
import app.request.actions.ConfirmCoroutineFfo;
import app.request.actions.GetCodeClickHandler;
import app.request.actions.RequestSetupOnIO;
import app.settings.SetAccountActivity;
import kotlin.jvm.internal.Intrinsics;

import com.b.R;

import request.RequestKt;

public final class ChangePasswordBinding extends EditFieldsBinding implements ClickForwarder.ItemClickCallback {
  /**
   * Views with no binding expression, placed at slots 9 to 11 of the mapBindings array.
   */
  @Nullable
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.clTitle, 9);
    viewIds.put(R.id.tvTitle, 10);
    viewIds.put(R.id.textView8, 11);
  }

  /**
   * These views come from fixed slots in the constructor: imageView 1, titleView 7, subtitleView 8
   * and rootLayout 0.
   */
  @NonNull public final ImageView imageView;
  @NonNull public final TextView titleView;
  @NonNull public final TextView subtitleView;
  @NonNull public final ConstraintLayout rootLayout;

  // Bits 0x1-0x80: observed live data, 0x100: view model, 0x200: user model, 0x400: full rebind.
  public long dirtyFlags = -1;

  // Click source ids: 1 = back, 2 = submit, 3 = title.
  @Nullable public final ClickForwarder onTitleClick;
  /**
   * Bound on a full rebind: onBackClick to imageView, onTitleClick to titleView and onSubmitClick
   * to statusView.
   */
  @Nullable public final ClickForwarder onBackClick;
  @Nullable public final ClickForwarder onSubmitClick;

  /**
   * Inverse listener for firstInput: copies its current text into the view model's password
   * LiveData, which executeBindings also writes back into firstInput, closing the two-way loop; it
   * does nothing while viewModel or that LiveData is null.
   */
  public InverseBindingListener firstTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputValue = TextViewBindingAdapter.getTextString(firstInput);
      ResendCodeViewModel scope = viewModel;

      if (scope != null) {
        MutableLiveData<String> message = scope.getPassword();
        if (message != null) {
          message.setValue(inputValue);
        }
      }
    }
  };

  /**
   * Same pattern for secondInput, targeting the code LiveData.
   */
  public InverseBindingListener secondTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputValue = TextViewBindingAdapter.getTextString(secondInput);
      ResendCodeViewModel scope = viewModel;

      if (scope != null) {
        MutableLiveData<String> message = scope.getCode();
        if (message != null) {
          message.setValue(inputValue);
        }
      }
    }
  };

  /**
   * Same pattern for thirdInput, targeting the emailError LiveData, so that value holds typed text
   * rather than a message and is compared in the submit handler.
   */
  public InverseBindingListener thirdTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputValue = TextViewBindingAdapter.getTextString(thirdInput);
      ResendCodeViewModel scope = viewModel;

      if (scope != null) {
        MutableLiveData<String> message = scope.getEmailError();
        if (message != null) {
          message.setValue(inputValue);
        }
      }
    }
  };

  /**
   * Same pattern for fourthInput, targeting passwordError; the submit handler compares it with
   * emailError.
   */
  public InverseBindingListener fourthTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputValue = TextViewBindingAdapter.getTextString(fourthInput);
      ResendCodeViewModel scope = viewModel;

      if (scope != null) {
        MutableLiveData<String> message = scope.getPasswordError();
        if (message != null) {
          message.setValue(inputValue);
        }
      }
    }
  };

  public ChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots cover indices 0 through 11, the highest index read below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
  }

  private ChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // The superclass receives the EditTexts from slots 6, 3, 4 and 5 and the status TextView from
    // slot 2; their tags are cleared below like the views held here.
    super(bindingComponent, root, (EditText) bindings[6]
        , (EditText) bindings[3]
        , (EditText) bindings[4]
        , (EditText) bindings[5]
        , (TextView) bindings[2]);

    final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[9];
    final TextView textView = (TextView) bindings[11];
    final TextView textView2 = (TextView) bindings[10];

    // Binding tags assigned by the layout are cleared from each bound view once it has been
    // mapped.
    this.firstInput.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.fourthInput.setTag(null);

    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    this.titleView = (TextView) bindings[7];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[8];
    this.subtitleView.setTag(null);
    this.statusView.setTag(null);

    setRootTag(root);

    this.onTitleClick = new ClickForwarder(this, 3);
    this.onBackClick = new ClickForwarder(this, 1);
    this.onSubmitClick = new ClickForwarder(this, 2);

    // Schedules the first full pass, which attaches the text watchers, touch handler and click
    // handlers and registers all eight LiveData values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR replaces the initial -1 with only the full-rebind bit; every
      // mask in executeBindings includes 0x400, so each block still runs.
      dirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 42 sets the view model and bit 0x100, which every LiveData mask contains, so swapping the
    // view model re-reads and re-registers all eight values; id 18 sets the activity and bit
    // 0x200, which no mask tests, because the activity is only read on click.
    if (42 == variableId) {
      this.viewModel = (ResendCodeViewModel) variable;
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      notifyPropertyChanged(42);
      super.requestRebind();
    } else if (18 == variableId) {
      this.userModel = (SetAccountActivity) variable;
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      notifyPropertyChanged(18);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so these
    // cases must match those calls: 0 emailError, 1 code, 2 resend seconds, 3 canSubmit, 4
    // passwordError, 5 password, 6 phoneDisplay, 7 resend text.
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelEmailError((MutableLiveData<String>) object, fieldId);
      }
      case 1: {
        return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
      }
      case 2: {
        return onChangeViewModelPhoneResendSeconds((MutableLiveData<Integer>) object, fieldId);
      }
      case 3: {
        return onChangeViewModelCanSubmit((MediatorLiveData<Boolean>) object, fieldId);
      }
      case 4: {
        return onChangeViewModelPasswordError((MutableLiveData<String>) object, fieldId);
      }
      case 5: {
        return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
      }
      case 6: {
        return onChangeViewModelPhoneDisplay((LiveData<Boolean>) object, fieldId);
      }
      case 7: {
        return onChangeViewModelPhoneResendText((LiveData<String>) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Each onChange helper sets its own bit only for fieldId 0 and returns true so a rebind follows;
   * any other fieldId is ignored and returns false. Code maps to bit 0x2.
   */
  private boolean onChangeViewModelCode(MutableLiveData<String> ViewModelCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelEmailError(MutableLiveData<String> ViewModelEmailError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPasswordError(MutableLiveData<String> ViewModelPasswordError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPhoneDisplay(LiveData<Boolean> ViewModelPhoneDisplay, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPhoneResendSeconds(MutableLiveData<Integer> ViewModelPhoneResendSeconds, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPhoneResendText(LiveData<String> ViewModelPhoneResendText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCanSubmit(MediatorLiveData<Boolean> ViewModelCanSubmit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and clearing under the lock means a change arriving during this pass sets a fresh
    // bit and gets its own later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ResendCodeViewModel viewModel = this.viewModel;
    String viewModelEmailErrorText = null;
    String codeText = null;
    boolean viewModelPhoneResendSecondsGreaterThanZero = false;
    boolean viewModelPhoneResendSecondsZero = false;
    boolean viewModelCanSubmit = false;
    String viewModelPasswordErrorText = null;
    String passwordText = null;
    boolean viewModelPhoneDisplayResendButton = false;
    String viewModelPhoneResendTextDisplay = null;

    // 0x5ff joins all eight LiveData bits with the view-model and full-rebind bits, so reading is
    // skipped when only the activity bit 0x200 is set. Example: a password edit leaves 0x20, so
    // only the 0x520 block reads and only firstInput is reset.
    if ((dirtyFlags & 0x5ffL) != 0) {

      if ((dirtyFlags & 0x501L) != 0) {
        MutableLiveData<String> viewModelEmailError = null;
        if (viewModel != null) {
          viewModelEmailError = viewModel.getEmailError();
        }
        // Re-registering on each pass makes slot 0 observe whichever LiveData the current view
        // model returns, or none when the view model is null.
        updateLiveDataRegistration(0, viewModelEmailError);
        if (viewModelEmailError != null) {
          viewModelEmailErrorText = viewModelEmailError.getValue();
        }
      }
      if ((dirtyFlags & 0x502L) != 0) {
        MutableLiveData<String> viewModelCode = null;
        if (viewModel != null) {
          viewModelCode = viewModel.getCode();
        }
        updateLiveDataRegistration(1, viewModelCode);
        if (viewModelCode != null) {
          codeText = viewModelCode.getValue();
        }
      }
      if ((dirtyFlags & 0x504L) != 0) {
        MutableLiveData<Integer> viewModelPhoneResendSeconds = null;
        if (viewModel != null) {
          viewModelPhoneResendSeconds = viewModel.getPhoneResendSeconds();
        }
        updateLiveDataRegistration(2, viewModelPhoneResendSeconds);

        // safeUnbox turns a null Integer into 0. Example: 30 gives greater-than-zero true and zero
        // false; 0 or a missing value gives the reverse; a negative value leaves both false.
        int phoneResendSeconds = ViewDataBinding.safeUnbox(viewModelPhoneResendSeconds != null ? viewModelPhoneResendSeconds.getValue() : null);
        viewModelPhoneResendSecondsGreaterThanZero = phoneResendSeconds > 0;
        viewModelPhoneResendSecondsZero = phoneResendSeconds == 0;
      }
      if ((dirtyFlags & 0x508L) != 0) {
        MediatorLiveData<Boolean> viewModelCanSubmitData = null;
        if (viewModel != null) {
          viewModelCanSubmitData = viewModel.getCanSubmit();
        }
        updateLiveDataRegistration(3, viewModelCanSubmitData);

        // A null view model or value unboxes to false, which is then passed to bindEnabled for
        // statusView.
        viewModelCanSubmit = ViewDataBinding.safeUnbox(viewModelCanSubmitData != null ? viewModelCanSubmitData.getValue() : null);
      }
      if ((dirtyFlags & 0x510L) != 0) {
        MutableLiveData<String> viewModelPasswordError = null;
        if (viewModel != null) {
          viewModelPasswordError = viewModel.getPasswordError();
        }
        updateLiveDataRegistration(4, viewModelPasswordError);
        if (viewModelPasswordError != null) {
          viewModelPasswordErrorText = viewModelPasswordError.getValue();
        }
      }
      if ((dirtyFlags & 0x520L) != 0) {
        MutableLiveData<String> viewModelPassword = null;
        if (viewModel != null) {
          viewModelPassword = viewModel.getPassword();
        }
        updateLiveDataRegistration(5, viewModelPassword);
        if (viewModelPassword != null) {
          passwordText = viewModelPassword.getValue();
        }
      }
      if ((dirtyFlags & 0x540L) != 0) {
        LiveData<Boolean> viewModelPhoneDisplay = null;
        if (viewModel != null) {
          viewModelPhoneDisplay = viewModel.getPhoneDisplay();
        }
        updateLiveDataRegistration(6, viewModelPhoneDisplay);

        viewModelPhoneDisplayResendButton = ViewDataBinding.safeUnbox(viewModelPhoneDisplay != null ? viewModelPhoneDisplay.getValue() : null);
      }
      if ((dirtyFlags & 0x580L) != 0) {
        LiveData<String> viewModelPhoneResendText = null;
        if (viewModel != null) {
          viewModelPhoneResendText = viewModel.getPhoneResendText();
        }
        updateLiveDataRegistration(7, viewModelPhoneResendText);
        if (viewModelPhoneResendText != null) {
          viewModelPhoneResendTextDisplay = viewModelPhoneResendText.getValue();
        }
      }
    }

    View.OnTouchListener touchListenerTouchListener = null;

    if ((dirtyFlags & 0x400L) != 0) {

        // Chosen only on a full rebind and attached to rootLayout in the full-rebind block below.
        touchListenerTouchListener = TouchListeners.INSTANCE;

    }
    if ((dirtyFlags & 0x520L) != 0) {

        TextViewBindingAdapter.setText(this.firstInput, passwordText);
    }
    if ((dirtyFlags & 0x400L) != 0) {
        // Text watchers and click handlers are attached once per full rebind; later LiveData
        // changes only update text, visibility and enabled state.
        TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstTextListener);
        TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondTextListener);
        TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, thirdTextListener);
        TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, fourthTextListener);
        this.rootLayout.setOnTouchListener(touchListenerTouchListener);

        BindingAdapters.bindClickInterval(this.imageView, 0, onBackClick);
        BindingAdapters.bindClickInterval(this.titleView, 0, onTitleClick);
        BindingAdapters.bindClickInterval(this.statusView, 0, onSubmitClick);
    }
    if ((dirtyFlags & 0x502L) != 0) {

        TextViewBindingAdapter.setText(this.secondInput, codeText);
    }
    if ((dirtyFlags & 0x501L) != 0) {

        TextViewBindingAdapter.setText(this.thirdInput, viewModelEmailErrorText);
    }
    if ((dirtyFlags & 0x510L) != 0) {

        TextViewBindingAdapter.setText(this.fourthInput, viewModelPasswordErrorText);
    }
    if ((dirtyFlags & 0x540L) != 0) {

        // titleView is enabled from phoneDisplay and shown only when the resend countdown is zero,
        // while subtitleView shows the resend text only while the seconds are above zero.
        BindingAdapters.bindEnabled(this.titleView, viewModelPhoneDisplayResendButton);
    }
    if ((dirtyFlags & 0x504L) != 0) {

        BindingAdapters.bindVisible(this.titleView, viewModelPhoneResendSecondsZero);

        BindingAdapters.bindVisible(this.subtitleView, viewModelPhoneResendSecondsGreaterThanZero);
    }
    if ((dirtyFlags & 0x580L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleView, viewModelPhoneResendTextDisplay);
    }
    if ((dirtyFlags & 0x508L) != 0) {

        BindingAdapters.bindEnabled(this.statusView, viewModelCanSubmit);
    }
  }

  // Listener Stub Implementations
  @Override
  public void onItemClick(int sourceId, View view) {
    // Dispatches on the id each ClickForwarder was created with; every case does nothing when
    // userModel is null.
    switch (sourceId) {
      case 1: {
        SetAccountActivity userModel = this.userModel;
        if (userModel != null) {
          userModel.finish();
        }
        break;
      }
      case 2: {
        SetAccountActivity userModel = this.userModel;
        if (userModel != null) {
          // The view model is fetched from the activity, not from this binding's viewModel field.
          ResendCodeViewModel userModelViewModel = (ResendCodeViewModel) userModel.getViewModel();
          String userModelViewModelEmailErrorValue = userModelViewModel.getEmailError().getValue();

          userModelViewModel = (ResendCodeViewModel) userModel.getViewModel();
          String userModelViewModelPasswordErrorValue = userModelViewModel.getPasswordError().getValue();

          // emailError and passwordError hold the third and fourth input text through the inverse
          // listeners, so this checks that both entries match; two nulls also count as equal under
          // areEqual. A match shows loading and launches the confirm request on the activity's
          // lifecycle, and a mismatch shows the differ toast.
          boolean equalsUserModelViewModel = Intrinsics.areEqual(userModelViewModelEmailErrorValue, userModelViewModelPasswordErrorValue);
          if (equalsUserModelViewModel) {
            userModel.showDefaultLoading();

            RequestKt.launchRequestInLifecycle(userModel, new ConfirmCoroutineFfo(userModel), null, null, new RequestSetupOnIO(userModel));
          }
          else {
            ToastUtil.showShortRes(R.string.toast_new_password_differ);
          }
        }
        break;
      }
      case 3: {
        SetAccountActivity userModel = this.userModel;
        if (userModel != null) {
          // A title click wraps a GetCodeClickHandler for the activity and shows it in that
          // activity.
          new ActionWrapper(new GetCodeClickHandler(userModel)).showInActivity(userModel);
        }
        break;
      }
    }
  }
}
