/*
 * Binds a password-change screen, made of three EditText fields, a back image and a confirm
 * button, to LiveData on a ResendCodeViewModel and to an UpdatePasswordActivity. Each field's
 * InverseBindingListener writes typed text into a LiveData. LiveData changes reach onFieldChange,
 * which sets a bit in pendingFlags. executeBindings later reads and clears those bits and pushes
 * only the changed values back into the views. Listeners and the touch handler are attached only
 * on a full rebind, and clicks reach onItemClick through two ClickForwarder ids.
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
import app.movies.ResendCodeViewModel;
import app.request.actions.ConfirmCoroutine;
import app.request.actions.LaunchLoadingRequest;
import app.settings.UpdatePasswordActivity;
import request.RequestKt;

import com.b.R;

public final class ChangePasswordBinding2
  extends ChangePasswordBindingBase
  implements ClickForwarder.ItemClickCallback
{
  /**
   * Maps ids of views without binding expressions to fixed slots 6 to 11 of the array that
   * mapBindings fills; slots 0 to 5 hold the bound views cast in the constructor.
   */
  @Nullable
  public static final SparseIntArray viewIndexMap = new SparseIntArray();
  /**
   * Two-way write-back for the confirm field: on each text change it copies the field's text into
   * the view model's getPasswordError LiveData, and does nothing while the view model or that
   * LiveData is null.
   */
  public InverseBindingListener confirmPasswordWatcher = new InverseBindingListener()
  {
    @Override
    public final void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(ChangePasswordBinding2.this.confirmPasswordInput);
      ResendCodeViewModel model = ChangePasswordBinding2.this.viewModel;
      if (model != null)
      {
        MutableLiveData<String> data = model.getPasswordError();
        if (data != null)
          data.setValue(text);
      }
    }
  };
  @Nullable
  public final ClickForwarder backClickListener;
  @NonNull
  public final ImageView backImage;
  @Nullable
  public final ClickForwarder confirmClickListener;
  @NonNull
  public final EditText confirmPasswordInput;
  @NonNull
  public final EditText newPasswordInput;
  /**
   * Copies the new-password field's text into getEmailError, the LiveData that executeBindings
   * reads back into this same field under bit 0x01.
   */
  public InverseBindingListener newPasswordWatcher = new InverseBindingListener()
  {
    @Override
    public final void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(ChangePasswordBinding2.this.newPasswordInput);
      ResendCodeViewModel model = ChangePasswordBinding2.this.viewModel;
      if (model != null)
      {
        MutableLiveData<String> data = model.getEmailError();
        if (data != null)
          data.setValue(text);
      }
    }
  };
  @NonNull
  public final EditText oldPasswordInput;
  /**
   * Copies the old-password field's text into getPhoneError, which executeBindings reads back into
   * this field under bit 0x02.
   */
  public InverseBindingListener oldPasswordWatcher = new InverseBindingListener()
  {
    @Override
    public final void onChange()
    {
      String text = TextViewBindingAdapter.getTextString(ChangePasswordBinding2.this.oldPasswordInput);
      ResendCodeViewModel model = ChangePasswordBinding2.this.viewModel;
      if (model != null)
      {
        MutableLiveData<String> data = model.getPhoneError();
        if (data != null)
          data.setValue(text);
      }
    }
  };
  // Dirty flags: bits 0-3 track the view model's LiveData, 0x10 the view model, 0x20 the activity, 0x40 a full rebind.
  public long pendingFlags = -1L;
  @NonNull
  public final ConstraintLayout rootLayout;

  static
  {
    viewIndexMap.put(R.id.clTitle, 6);
    viewIndexMap.put(R.id.tvTitle, 7);
    viewIndexMap.put(R.id.clOld, 8);
    viewIndexMap.put(R.id.clNew, 9);
    viewIndexMap.put(R.id.clConfirmPassword, 10);
    viewIndexMap.put(R.id.textView8, 11);
  }

  public ChangePasswordBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Twelve slots: 0 to 5 for the bound views cast below and 6 to 11 for the ids in viewIndexMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIndexMap));
  }

  private ChangePasswordBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    super(bindingComponent, root, (TextView)bindings[2]);
    ConstraintLayout clConfirmPassword = (ConstraintLayout)bindings[10];
    ConstraintLayout clNew = (ConstraintLayout)bindings[9];
    ConstraintLayout clOld = (ConstraintLayout)bindings[8];
    ConstraintLayout clTitle = (ConstraintLayout)bindings[6];
    TextView textView8 = (TextView)bindings[11];
    TextView tvTitle = (TextView)bindings[7];
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    // Clearing each bound view's tag removes the marker data binding used to locate it, which
    // leaves the tag free.
    this.rootLayout.setTag(null);
    this.backImage = ((ImageView)bindings[1]);
    this.backImage.setTag(null);
    this.oldPasswordInput = ((EditText)bindings[3]);
    this.oldPasswordInput.setTag(null);
    this.newPasswordInput = ((EditText)bindings[4]);
    this.newPasswordInput.setTag(null);
    this.confirmPasswordInput = ((EditText)bindings[5]);
    this.confirmPasswordInput.setTag(null);
    this.confirmButton.setTag(null);
    setRootTag(root);
    // The ids 1 and 2 given to each ClickForwarder are the sourceId values that onItemClick
    // branches on.
    this.backClickListener = new ClickForwarder(this, 1);
    this.confirmClickListener = new ClickForwarder(this, 2);
    // Replaces the initial -1 flags with 0x40 and schedules the first executeBindings, which
    // attaches all listeners.
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    // Flags are read and cleared under the lock, so a change that arrives during binding sets
    // fresh bits for a later pass instead of being lost.
    synchronized (this)
    {
      flags = this.pendingFlags;
      this.pendingFlags = 0L;
    }
    ResendCodeViewModel model = this.viewModel;
    String newPassword;
    String oldPassword;
    String confirmPassword;
    boolean enabled;
    // 0x5F covers the four LiveData bits, the view model bit 0x10 and the full-rebind bit 0x40.
    // The activity bit 0x20 is not in it, so setting only the activity leaves this block skipped.
    if ((flags & 0x5FL) != 0L)
    {
      // Example: after getEmailError changes, flags is 0x01. That matches 0x51 but not 0x52, 0x54
      // or 0x58, so only the new-password field is re-read and re-set below.
      if ((flags & 0x51L) != 0L)
      {
        LiveData<String> data = model != null ? model.getEmailError() : null;
        // Registers observation under local id 0, the onFieldChange case that sets bit 0x01;
        // passing null drops the earlier registration when there is no view model.
        updateLiveDataRegistration(0, data);
        newPassword = data != null ? data.getValue() : null;
      }
      else
      {
        newPassword = null;
      }
      if ((flags & 0x52L) != 0L)
      {
        LiveData<String> data = model != null ? model.getPhoneError() : null;
        // Local id 1 maps to bit 0x02 in onFieldChange.
        updateLiveDataRegistration(1, data);
        oldPassword = data != null ? data.getValue() : null;
      }
      else
      {
        oldPassword = null;
      }
      if ((flags & 0x54L) != 0L)
      {
        LiveData<String> data = model != null ? model.getPasswordError() : null;
        // Local id 2 maps to bit 0x04 in onFieldChange.
        updateLiveDataRegistration(2, data);
        confirmPassword = data != null ? data.getValue() : null;
      }
      else
      {
        confirmPassword = null;
      }
      if ((flags & 0x58L) != 0L)
      {
        LiveData<Boolean> data = model != null ? model.getPhoneValid() : null;
        // Local id 3 maps to bit 0x08 in onFieldChange.
        updateLiveDataRegistration(3, data);
        // safeUnbox turns a null value into false, so the confirm button stays disabled until
        // getPhoneValid holds true.
        enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
      }
      else
      {
        enabled = false;
      }
    }
    else
    {
      newPassword = null;
      oldPassword = null;
      confirmPassword = null;
      enabled = false;
    }
    // Listeners stay on their views once set, so they are attached only on a full rebind (0x40)
    // and not on every data change.
    long initialFlags = flags & 0x40L;
    View.OnTouchListener touchListener = initialFlags != 0L ? TouchListeners.INSTANCE : null;
    if (initialFlags != 0L)
    {
      this.rootLayout.setOnTouchListener(touchListener);
      BindingAdapters.bindClickInterval(this.backImage, 0, this.backClickListener);
      // Only the after-change callback is passed; it keeps each LiveData in step with its field.
      TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, null, null, this.oldPasswordWatcher);
      TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordWatcher);
      TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, this.confirmPasswordWatcher);
      BindingAdapters.bindClickInterval(this.confirmButton, 0, this.confirmClickListener);
    }
    // Each write runs only when its bit was set. The library setText skips text equal to what the
    // field already shows, so a watcher's own write returning through LiveData does not start
    // another round of changes.
    if ((flags & 0x52L) != 0L)
      TextViewBindingAdapter.setText(this.oldPasswordInput, oldPassword);
    if ((flags & 0x51L) != 0L)
      TextViewBindingAdapter.setText(this.newPasswordInput, newPassword);
    if ((flags & 0x54L) != 0L)
      TextViewBindingAdapter.setText(this.confirmPasswordInput, confirmPassword);
    if ((flags & 0x58L) != 0L)
      BindingAdapters.bindEnabled(this.confirmButton, enabled);
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // True while any bit, including the initial -1, is still set.
      if (this.pendingFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, because 0x40 alone matches every mask tested in executeBindings.
      this.pendingFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // localFieldId is the id passed to updateLiveDataRegistration. Each case sets the bit of the
    // field that reads that LiveData and returns true to request a rebind. Only fieldId 0 counts
    // as a change.
    switch (localFieldId)
    {
    case 0:
    {
      MutableLiveData<?> data = (MutableLiveData<?>)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.pendingFlags |= 1L;
        }
        return true;
      }
      return false;
    }
    case 1:
    {
      MutableLiveData<?> data = (MutableLiveData<?>)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.pendingFlags |= 2L;
        }
        return true;
      }
      return false;
    }
    case 2:
    {
      MutableLiveData<?> data = (MutableLiveData<?>)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.pendingFlags |= 4L;
        }
        return true;
      }
      return false;
    }
    case 3:
    {
      // Local id 3 holds the MediatorLiveData from getPhoneValid, hence the different cast.
      MediatorLiveData<?> data = (MediatorLiveData<?>)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.pendingFlags |= 8L;
        }
        return true;
      }
      return false;
    }
    default:
      return false;
    }
  }

  /**
   * Source 1 is the back image and source 2 the confirm button, matching the ClickForwarder ids.
   * Both do nothing while no activity is set.
   */
  @Override
  public final void onItemClick(int sourceId, View view)
  {
    if (sourceId == 1)
    {
      Activity backActivity = this.activity;
      if (backActivity != null)
        backActivity.finish();
    }
    else if (sourceId == 2)
    {
      UpdatePasswordActivity updateActivity = this.activity;
      if (updateActivity != null)
      {
        ResendCodeViewModel model = updateActivity.getViewModel();
        // Values come from the activity's view model rather than the bound viewModel field.
        // areEqual treats two nulls as equal, so two untouched fields pass. Example: "abc" against
        // "abd" differ, so only the toast is shown.
        boolean matches = kotlin.jvm.internal.Intrinsics.areEqual(model.getEmailError().getValue(), model.getPasswordError().getValue());
        if (!matches)
          ToastUtil.showShortRes(R.string.toast_new_password_differ);
        if (matches)
          RequestKt.launchRequestWithLoading(updateActivity, new ConfirmCoroutine(updateActivity), new LaunchLoadingRequest(updateActivity));
      }
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Id 42 sets the view model and id 18 the activity; any other id returns false, telling the
    // caller this binding has no such variable.
    if (42 == variableId)
    {
      this.viewModel = (ResendCodeViewModel)variable;
      synchronized (this)
      {
        this.pendingFlags |= 0x10L;
      }
      // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
      // executeBindings for the new flag bit.
      notifyPropertyChanged(42);
      super.requestRebind();
      return true;
    }
    if (18 == variableId)
    {
      this.activity = (UpdatePasswordActivity)variable;
      synchronized (this)
      {
        this.pendingFlags |= 0x20L;
      }
      notifyPropertyChanged(18);
      super.requestRebind();
      return true;
    }
    return false;
  }
}
