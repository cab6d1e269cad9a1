/*
 * Binds a layout whose only bound view is a TextView held as captionView, with no variables or
 * expressions, so each binding pass just clears dirty flags.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TextLabelBinding extends LabelBinding2
{
  public long pendingFlags = -1L;

  public TextLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // One slot and no id map; slot 0 is the TextView handed to the base class.
    super(bindingComponent, root, (TextView)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.captionView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // No expressions exist, so executing bindings only resets the flags set by invalidateAll.
      this.pendingFlags = 0L;
      return;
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
      this.pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observed fields exist, so every call returns false.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Reports success for any id without storing the variable.
    return true;
  }
}
