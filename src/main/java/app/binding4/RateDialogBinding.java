/*
 * Binds a two-button rating prompt held in a PraiseDialog. A full rebind attaches two
 * ClickForwarder listeners to the base class's buttons. onItemClick routes their ids: id 1 marks
 * the app as rated, dismisses the dialog and opens the app's store page, and id 2 dismisses the
 * dialog and calls the dialog's listener. The dialog is read at click time, so it needs to be set
 * only before a click, not before binding.
 */
package app.binding4;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.dialog.PraiseDialog;
import app.main.MainApplication;
import app.settings2.AppPreferences;

import com.b.R;
import com.safedk.android.utils.Logger;

public final class RateDialogBinding extends ButtonPairBinding
  implements ClickForwarder.ItemClickCallback
{
  /**
   * Slots 3 to 5 of the six-slot array are layout views found by these ids; slots 0 to 2 are the
   * root and the two buttons.
   */
  @Nullable
  public static final SparseIntArray viewIndexMap = new SparseIntArray();
  public long pendingFlags = -1L;
  @Nullable
  public final ClickForwarder rateClickListener;
  @Nullable
  public final ClickForwarder dismissClickListener;

  static
  {
    viewIndexMap.put(R.id.image, 3);
    viewIndexMap.put(R.id.tv_title, 4);
    viewIndexMap.put(R.id.tv_content, 5);
  }

  public RateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
  }

  private RateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    super(bindingComponent, root, (Button)bindings[2], (Button)bindings[1]);
    ImageView image = (ImageView)bindings[3];
    TextView tvContent = (TextView)bindings[5];
    TextView tvTitle = (TextView)bindings[4];
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    setRootTag(root);
    // Id 1 is the rate action and id 2 the dismiss action in onItemClick; executeBindings puts the
    // rate listener on secondButton and the dismiss listener on firstButton.
    this.rateClickListener = new ClickForwarder(this, 1);
    this.dismissClickListener = new ClickForwarder(this, 2);
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.pendingFlags;
      this.pendingFlags = 0L;
    }
    // Only the full-rebind bit 2 attaches listeners. Bit 1, set when the dialog changes, binds
    // nothing, because clicks read the dialog when they happen.
    if ((flags & 2L) != 0L)
    {
      BindingAdapters.bindClickInterval(this.firstButton, 0, this.dismissClickListener);
      BindingAdapters.bindClickInterval(this.secondButton, 0, this.rateClickListener);
    }
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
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
      this.pendingFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so no change ever requests a rebind.
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, View view)
  {
    if (sourceId == 1)
    {
      DialogFragment dialogFragment = this.dialog;
      if (dialogFragment != null)
      {
        AppPreferences preferences = AppPreferences.INSTANCE;
        // The rated flag is set before the store page is tried, so it holds whether or not that
        // page opens.
        preferences.setRated(true);
        dialogFragment.dismiss();
        // Open the app's page in the Play Store; failures are ignored.
        try
        {
          Intent intent = new Intent("android.intent.action.VIEW");
          // The URI uses the running application's package name, and the intent is limited to the
          // store app's package; if no activity handles it, the start throws, and the catch
          // absorbs that.
          intent.setData(Uri.parse("market://details?id=" + MainApplication.Companion.getInstance().getPackageName()));
          intent.setPackage("com.android.vending");
          startActivityViaFragment(dialogFragment, intent);
        }
        catch (Throwable ignored)
        {
        }
      }
    }
    else if (sourceId == 2)
    {
      PraiseDialog praiseDialog = this.dialog;
      if (praiseDialog != null)
      {
        praiseDialog.dismiss();
        // The listener is fetched after dismissing and may be null, in which case dismissing is
        // the whole effect.
        PraiseDialog.PraiseListener praiseListener = praiseDialog.getListener();
        if (praiseListener != null)
          praiseListener.onConfirm();
      }
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Only variable id 41, the dialog, is accepted; other ids return false.
    if (41 == variableId)
    {
      this.dialog = (PraiseDialog)variable;
      synchronized (this)
      {
        this.pendingFlags |= 1L;
      }
      notifyPropertyChanged(41);
      super.requestRebind();
      return true;
    }
    return false;
  }

  /**
   * Logs a fixed debug line, then starts the intent through the fragment; a null intent returns
   * after the log without starting anything.
   */
  public static void startActivityViaFragment(Fragment fragment, Intent intent)
  {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
    if (intent == null)
      return;
    fragment.startActivity(intent);
  }
}
