/*
 * Binds a layout with two edit fields, a confirm button, labels and clickable views to a
 * ResendCodeViewModel (settingsModel) and a ScreenHost (dialogModel). Six LiveData values from the
 * view model drive the edit texts, the confirm button's enabled state, and the labels' enabled
 * state, visibility and text. Edits flow back into the model's password and phone LiveData through
 * two listeners. Pending work is kept as bits in dirtyFlags: onFieldChange sets the LiveData bits,
 * setVariable sets the variable bits and invalidateAll sets the full bit. executeBindings then
 * refreshes only the views whose masks meet the snapshot. Clicks on six views reach onItemClick
 * through ClickForwarders numbered 1 to 6, which act on whatever host is set at click time.
 */
package app.binding4;

import android.app.Activity;
import android.content.Context;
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

import com.app.R;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.binding3.BindingAdapters;
import app.binding3.TouchListeners;
import app.dialog2.ActionWrapper;
import app.movies.ResendCodeViewModel;
import ui.screens.DetailActivity;
import ui.screens.ResultActivity;
import ui.screens.ScreenHost;
import app.listeners2.ClickForwarder;
import request.RequestKt;
import verification.FfaConfirmCoroutine;
import verification.FfaConfirmLauncher;
import verification.FfaGetCodeClick;

/**
 * Concrete binding that fills the views declared by EditDialogBinding and receives the callbacks
 * of its own ClickForwarders through ItemClickCallback.
 */
public final class DetailScreenBinding extends EditDialogBinding implements ClickForwarder.ItemClickCallback {
   /**
    * Maps the ids of views that carry no binding expressions to their slots in the bindings array;
    * the static block places clTitle at slot 11 and textView15 at slot 12.
    */
   @Nullable
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Two-way listeners that executeBindings attaches to titleEdit and bodyEdit; each copies the
    * edited text back into a view model LiveData.
    */
   public DetailScreenBinding.TitleChangeListener titleWatcher;
   public DetailScreenBinding.SubtitleChangeListener subtitleWatcher;
   @NonNull
   public final ConstraintLayout headerLayout;
   @NonNull
   public final ImageView iconView;
   @NonNull
   public final TextView captionView;
   @NonNull
   public final ConstraintLayout footerLayout;
   @NonNull
   public final TextView primaryLabel;
   @NonNull
   public final TextView secondaryLabel;
   /**
    * Click forwarders built in the constructor, each tagged with the number onItemClick switches
    * on: 1 back, 2 submit, 3 confirm, 4 close, 5 detail, 6 result.
    */
   @Nullable
   public final ClickForwarder resultListener;
   @Nullable
   public final ClickForwarder closeListener;
   @Nullable
   public final ClickForwarder submitListener;
   @Nullable
   public final ClickForwarder detailListener;
   @Nullable
   public final ClickForwarder confirmListener;
   @Nullable
   public final ClickForwarder backListener;
   /**
    * Pending-change bits: 1, 2, 4, 8, 16 and 32 for the six observed LiveData values in
    * registration slots 0 to 5, 64 for settingsModel, 128 for dialogModel and 256 for a full
    * invalidation.
    */
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.clTitle, 11);
      sViewsWithIds.put(R.id.textView15, 12);
   }

   /**
    * Finds the 13 view slots of the inflated root through mapBindings, using sViewsWithIds for the
    * untagged views, and hands the array to the private constructor.
    */
   public DetailScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 13, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   private DetailScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots 7, 4, 3, 9 and 8 become the inherited confirm button, the two edit texts and the two
      // text views, in the order the super constructor takes them.
      super(bindingComponent, root, (Button)bindings[7], (EditText)bindings[4], (EditText)bindings[3], (TextView)bindings[9], (TextView)bindings[8]);
      this.titleWatcher = new DetailScreenBinding.TitleChangeListener();
      this.subtitleWatcher = new DetailScreenBinding.SubtitleChangeListener();
      ConstraintLayout titleLayout = (ConstraintLayout)bindings[11];
      TextView titleLabel = (TextView)bindings[12];
      // Clearing each tag removes the marker mapBindings matched the view by.
      this.confirmButton.setTag((Object)null);
      this.titleEdit.setTag((Object)null);
      this.bodyEdit.setTag((Object)null);
      this.headerLayout = (ConstraintLayout)bindings[0];
      this.headerLayout.setTag((Object)null);
      this.iconView = (ImageView)bindings[1];
      this.iconView.setTag((Object)null);
      this.captionView = (TextView)bindings[10];
      this.captionView.setTag((Object)null);
      this.footerLayout = (ConstraintLayout)bindings[2];
      this.footerLayout.setTag((Object)null);
      this.primaryLabel = (TextView)bindings[5];
      this.primaryLabel.setTag((Object)null);
      this.secondaryLabel = (TextView)bindings[6];
      this.secondaryLabel.setTag((Object)null);
      this.detailText.setTag((Object)null);
      this.cancelText.setTag((Object)null);
      // Links the root view back to this binding.
      this.setRootTag(root);
      // Each forwarder reports clicks to onItemClick with its number; they must exist before
      // invalidateAll, because the first executeBindings attaches them to views.
      this.resultListener = new ClickForwarder(this, 6);
      this.closeListener = new ClickForwarder(this, 4);
      this.submitListener = new ClickForwarder(this, 2);
      this.detailListener = new ClickForwarder(this, 5);
      this.confirmListener = new ClickForwarder(this, 3);
      this.backListener = new ClickForwarder(this, 1);
      // Sets the full-invalidation bit and schedules the first binding pass, which wires every
      // listener.
      this.invalidateAll();
   }

   /**
    * Dispatches a forwarded click by its number, reading dialogModel only now; with no host set,
    * every case does nothing.
    */
   @Override
   public final void onItemClick(int variation, View chain) {
      boolean hostCheck = true;
      Object host;
      switch(variation) {
      // Variation 1, from iconView: finishes the host activity.
      case 1:
         host = this.dialogModel;
         hostCheck = false;
         if (host != null) {
            hostCheck = true;
         }

         if (hostCheck) {
            ((Activity)host).finish();
         }
         break;
      // Variation 2, from primaryLabel: wraps an FfaGetCodeClick for the host in an ActionWrapper
      // and shows it in the host.
      case 2:
         host = this.dialogModel;
         hostCheck = false;
         if (host != null) {
            hostCheck = true;
         }

         if (hostCheck) {
            Objects.requireNonNull((ScreenHost)host);
            ActionWrapper wrapper = new ActionWrapper(new FfaGetCodeClick((ScreenHost)host));
            wrapper.showInActivity((ScreenHost)host);
         }
         break;
      // Variation 3, from confirmButton: runs launchRequestWithLoading on the host with an
      // FfaConfirmCoroutine and an FfaConfirmLauncher built for that same host.
      case 3:
         host = this.dialogModel;
         hostCheck = false;
         if (host != null) {
            hostCheck = true;
         }

         if (hostCheck) {
            Objects.requireNonNull((ScreenHost)host);
            RequestKt.launchRequestWithLoading((ScreenHost)host, new FfaConfirmCoroutine((ScreenHost)host), new FfaConfirmLauncher((ScreenHost)host));
         }
         break;
      // Variations 4 to 6 share one null check with the flag reversed: hostCheck starts true and
      // turns false only for a non-null host, so the inner switch runs only when a host exists.
      case 4:
      case 5:
      case 6:
         host = this.dialogModel;
         if (host != null) {
            hostCheck = false;
         }

         if (!hostCheck) {
            switch(variation) {
            // Variation 4, from cancelText: finishes the host, as variation 1 does.
            case 4:
               ((Activity)host).finish();
               break;
            // Variation 5, from detailText: starts DetailActivity through the logging helper
            // below.
            case 5:
               Objects.requireNonNull((ScreenHost)host);
               Intent intent = new Intent((Context)host, DetailActivity.class);
               safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533((Activity)host, intent);
               break;
            // Variation 6, from captionView: starts ResultActivity for a result with request code
            // 1.
            case 6:
               Objects.requireNonNull((ScreenHost)host);
               Intent resultIntent = new Intent((Context)host, ResultActivity.class);
               safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824((ComponentActivity)host, resultIntent, 1);
            }
         }
      }

   }

   /**
    * Applies pending changes: it snapshots dirtyFlags, re-reads only the LiveData its bits call
    * for and pushes each value to its views. Example: after a password change dirty is 1, so only
    * the 321 checks pass and titleEdit gets the new text. After setVariable(42) dirty is 64, which
    * every value mask contains, so all six values are re-read and re-registered but listeners are
    * not reattached.
    */
   @Override
   public final void executeBindings() {
      String passwordText;
      boolean displayEnabled;
      boolean secondsDone;
      boolean codeValid;
      String resendText;
      String phoneText;
      long dirty;
      // Clearing inside the lock means a change that lands during this pass sets its bit afresh
      // and is bound on the next pass instead of being lost.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // The view model is read once, so the whole pass works against a single instance.
      ResendCodeViewModel viewModel = this.settingsModel;
      // 383 is 256 + 64 + 63, the six LiveData bits; when none is set, for example with only bit
      // 128, every value keeps its default and no check below passes, since no mask includes 128.
      long mask = 383L & dirty;
      boolean secondsLeft;
      LiveData<String> resendTextData;
      LiveData secondsData;
      LiveData codeValidData;
      LiveData phoneData;
      LiveData<Boolean> phoneDisplayData;
      LiveData passwordData;
      View.OnTouchListener touchListener;
      if (mask != 0L) {
         // Masks 321, 322, 324, 328, 336 and 352 each combine 256 and 64 with one LiveData bit, so
         // a new view model or full refresh re-reads all six while a single LiveData change
         // re-reads only its own.
         if ((dirty & 321L) != 0L) {
            if (viewModel != null) {
               passwordData = viewModel.getPassword();
            } else {
               passwordData = null;
            }

            // Observes the current password LiveData in slot 0, replacing any earlier registration
            // there; its changes return through onFieldChange with index 0.
            this.updateLiveDataRegistration(0, passwordData);
            if (passwordData != null) {
               passwordText = (String)passwordData.getValue();
            } else {
               passwordText = null;
            }
         } else {
            passwordText = null;
         }

         if ((dirty & 322L) != 0L) {
            if (viewModel != null) {
               phoneDisplayData = viewModel.getPhoneDisplay();
            } else {
               phoneDisplayData = null;
            }

            this.updateLiveDataRegistration(1, phoneDisplayData);
            Boolean displayValue;
            if (phoneDisplayData != null) {
               displayValue = phoneDisplayData.getValue();
            } else {
               displayValue = null;
            }

            // safeUnbox turns a null Boolean into false.
            displayEnabled = ViewDataBinding.safeUnbox(displayValue);
         } else {
            displayEnabled = false;
         }

         if ((dirty & 324L) != 0L) {
            if (viewModel != null) {
               secondsData = viewModel.getPhoneResendSeconds();
            } else {
               secondsData = null;
            }

            this.updateLiveDataRegistration(2, secondsData);
            int seconds;
            if (secondsData != null) {
               // A null Integer unboxes to 0.
               seconds = ViewDataBinding.safeUnbox((Integer)secondsData.getValue());
            } else {
               seconds = 0;
            }

            // Example: 30 seconds gives secondsLeft true and secondsDone false, 0 gives the
            // reverse, and a negative count leaves both false.
            secondsLeft = seconds > 0;
            if (seconds == 0) {
               secondsDone = true;
            } else {
               secondsDone = false;
            }
         } else {
            secondsLeft = false;
            secondsDone = secondsLeft;
         }

         if ((dirty & 328L) != 0L) {
            if (viewModel != null) {
               resendTextData = viewModel.getPhoneResendText();
            } else {
               resendTextData = null;
            }

            this.updateLiveDataRegistration(3, resendTextData);
            if (resendTextData != null) {
               resendText = resendTextData.getValue();
            } else {
               resendText = null;
            }
         } else {
            resendText = null;
         }

         if ((dirty & 336L) != 0L) {
            if (viewModel != null) {
               codeValidData = viewModel.getCodeValid();
            } else {
               codeValidData = null;
            }

            this.updateLiveDataRegistration(4, codeValidData);
            Boolean validValue;
            if (codeValidData != null) {
               validValue = (Boolean)codeValidData.getValue();
            } else {
               validValue = null;
            }

            codeValid = ViewDataBinding.safeUnbox(validValue);
         } else {
            codeValid = false;
         }

         if ((dirty & 352L) != 0L) {
            if (viewModel != null) {
               phoneData = viewModel.getPhone();
            } else {
               phoneData = null;
            }

            this.updateLiveDataRegistration(5, phoneData);
            if (phoneData != null) {
               phoneText = (String)phoneData.getValue();
            } else {
               phoneText = null;
            }
         } else {
            phoneText = null;
         }
      } else {
         phoneText = null;
         passwordText = null;
         secondsDone = false;
         codeValid = false;
         secondsLeft = false;
         resendText = null;
         displayEnabled = false;
      }

      // Listeners, text watchers and touch handlers are attached only on a full invalidation, bit
      // 256, which the constructor sets for the first pass; both layouts get the same
      // TouchListeners.INSTANCE.
      mask = dirty & 256L;
      if (mask != 0L) {
         touchListener = TouchListeners.INSTANCE;
      } else {
         touchListener = null;
      }

      // confirmButton is enabled only while the code-valid value is true; null counts as false.
      if ((dirty & 336L) != 0L) {
         this.confirmButton.setEnabled(codeValid);
      }

      if (mask != 0L) {
         BindingAdapters.bindClickInterval(this.confirmButton, 0, this.confirmListener);
         // Registering each two-way listener as the after-text-changed watcher makes every edit
         // call its onChange, which writes the text back into the view model.
         TextViewBindingAdapter.setTextWatcher(this.titleEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.titleWatcher);
         TextViewBindingAdapter.setTextWatcher(this.bodyEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.subtitleWatcher);
         this.headerLayout.setOnTouchListener(touchListener);
         BindingAdapters.bindClickInterval(this.iconView, 0, this.backListener);
         BindingAdapters.bindClickInterval(this.captionView, 0, this.resultListener);
         this.footerLayout.setOnTouchListener(touchListener);
         BindingAdapters.bindClickInterval(this.primaryLabel, 0, this.submitListener);
         BindingAdapters.bindClickInterval(this.detailText, 0, this.detailListener);
         BindingAdapters.bindClickInterval(this.cancelText, 0, this.closeListener);
      }

      // titleEdit shows the password value and bodyEdit the phone value;
      // TextViewBindingAdapter.setText leaves unchanged text alone, so the echo from the two-way
      // listeners does not loop.
      if ((dirty & 321L) != 0L) {
         TextViewBindingAdapter.setText(this.titleEdit, passwordText);
      }

      if ((dirty & 352L) != 0L) {
         TextViewBindingAdapter.setText(this.bodyEdit, phoneText);
      }

      if ((dirty & 322L) != 0L) {
         // Passes the phone-display flag, null as false, to bindEnabled for primaryLabel.
         BindingAdapters.bindEnabled(this.primaryLabel, displayEnabled);
      }

      // primaryLabel gets secondsDone and secondaryLabel gets secondsLeft, so the two flags swap
      // as the count reaches 0.
      if ((dirty & 324L) != 0L) {
         BindingAdapters.bindVisible(this.primaryLabel, secondsDone);
         BindingAdapters.bindVisible(this.secondaryLabel, secondsLeft);
      }

      if ((dirty & 328L) != 0L) {
         TextViewBindingAdapter.setText(this.secondaryLabel, resendText);
      }

   }

   /**
    * True while any change bit is set, including the full-invalidation bit until the first pass
    * clears it.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   /**
    * Overwrites the flags with 256 instead of adding to them; every value mask contains 256, so
    * the next pass still refreshes everything.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 256L;
      }

      this.requestRebind();
   }

   /**
    * Called when the observable in a slot changes; for field id 0, the id LiveData changes arrive
    * with, it sets the slot's bit (1 for slot 0 up to 32 for slot 5) and returns true so a rebind
    * follows. Any other field id or slot leaves the flags alone and returns false.
    */
   @Override
   public final boolean onFieldChange(int index, Object localField, int fieldId) {
      boolean changed = false;
      MutableLiveData mutableData;
      LiveData liveData;
      MediatorLiveData mediatorData;
      switch(index) {
      case 0:
         mutableData = (MutableLiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }

            changed = true;
         }

         return changed;
      case 1:
         liveData = (LiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 2L;
            }

            return true;
         }

         return changed;
      case 2:
         mutableData = (MutableLiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 4L;
            }

            changed = true;
         }

         return changed;
      case 3:
         liveData = (LiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 8L;
            }

            return true;
         }

         return changed;
      case 4:
         mediatorData = (MediatorLiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 16L;
            }

            return true;
         }

         return changed;
      case 5:
         mutableData = (MutableLiveData)localField;
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 32L;
            }

            changed = true;
         }

         return changed;
      default:
         return changed;
      }
   }

   /**
    * Assigns a layout variable by id: 42 sets settingsModel and bit 64, 18 sets dialogModel and
    * bit 128, each then notifying observers and requesting a rebind. Other ids return false; a
    * value of the wrong type throws ClassCastException at the cast.
    */
   @Override
   public final boolean setVariable(int variableId, @Nullable Object value) {
      if (42 == variableId) {
         this.settingsModel = (ResendCodeViewModel)value;
         synchronized(this) {
            this.dirtyFlags |= 64L;
         }

         this.notifyPropertyChanged(42);
         super.requestRebind();
         return true;
      } else if (18 == variableId) {
         this.dialogModel = (ScreenHost)value;
         synchronized(this) {
            this.dirtyFlags |= 128L;
         }

         this.notifyPropertyChanged(18);
         super.requestRebind();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Logs a fixed debug line, then starts the activity; a null intent is logged but not started.
    */
   public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
         return;
      }
      activity.startActivity(intent);
   }

   /**
    * Same pattern for startActivityForResult, passing the request code through unchanged.
    */
   public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
      if (intent == null) {
         return;
      }
      componentActivity.startActivityForResult(intent, i);
   }

   /**
    * Two-way listener for bodyEdit: stores its current text in the view model's phone LiveData,
    * doing nothing when the model or LiveData is null. Setting the value comes back into this
    * binding through onFieldChange slot 5.
    */
   private class SubtitleChangeListener implements InverseBindingListener {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapter.getTextString(DetailScreenBinding.this.bodyEdit);
         ResendCodeViewModel viewModel = DetailScreenBinding.this.settingsModel;
         boolean hasModel = false;
         if (viewModel != null) {
            hasModel = true;
         }

         if (hasModel) {
            MutableLiveData<String> phone = viewModel.getPhone();
            if (phone != null) {
               phone.setValue(text);
            }
         }

      }
   }

   /**
    * Counterpart for titleEdit, writing into the password LiveData observed in slot 0.
    */
   private class TitleChangeListener implements InverseBindingListener {
      @Override
      public final void onChange() {
         String text = TextViewBindingAdapter.getTextString(DetailScreenBinding.this.titleEdit);
         ResendCodeViewModel viewModel = DetailScreenBinding.this.settingsModel;
         boolean hasModel = false;
         if (viewModel != null) {
            hasModel = true;
         }

         if (hasModel) {
            MutableLiveData<String> password = viewModel.getPassword();
            if (password != null) {
               password.setValue(text);
            }
         }

      }
   }
}
