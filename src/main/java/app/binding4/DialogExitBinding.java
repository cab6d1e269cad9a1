/*
 * Binds the exit dialog's two buttons to one callback, telling them apart by the number each
 * ClickForwarder carries. Construction maps the layout, clears the lookup tags, builds both
 * forwarders and forces a full rebind; the first executeBindings then attaches the forwarders to
 * the buttons. A click reads the handler at the moment it happens, so a handler set later still
 * takes effect without another rebind.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding3.BindingAdapters;
import app.dialog2.ExitDialog;
import app.listeners2.ClickForwarder;
import app.settings2.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binds dialog_exit: slot 1 the cancel button, slot 2 the exit button. Cancel closes the dialog;
 * exit closes it and runs the dialog's onExit. Dirty bits: 1 handler, 2 userViewModel, 4 full
 * rebind.
 */
public final class DialogExitBinding extends ExitDialogBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 4.
     */
    public long dirtyFlags = -1L;

    @NonNull
    private final Button cancelButton;

    @NonNull
    private final Button exitButton;

    // The number given to each forwarder is the onItemClick case: 1 cancel, 2 exit.
    @Nullable
    public final ClickForwarder cancelClickListener;

    @Nullable
    public final ClickForwarder exitClickListener;

    public DialogExitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root ConstraintLayout at 0 and the two buttons at 1 and 2, so no
        // includes and no id map are needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DialogExitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags that mapBindings matched served only to locate these views, so each is cleared
        // once the view is held.
        this.cancelButton = (Button) bindings[1];
        this.cancelButton.setTag(null);
        this.exitButton = (Button) bindings[2];
        this.exitButton.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        this.cancelClickListener = new ClickForwarder(this, 1);
        this.exitClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Clicks do nothing until the handler is set.
        ExitDialog dialog = this.handler;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // Both buttons dismiss first; only position 2 then runs onExit, and a null onExit just
        // leaves the dialog closed. Any other position also only dismisses.
        if (position == 2) {
            Function0<Unit> onExit = dialog.getOnExit();
            if (onExit != null) {
                onExit.invoke();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed under the lock, so a variable set during this pass marks a
        // fresh bit and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The listeners never change, so they are set on a full rebind only.
        if ((dirtyFlags & 4L) != 0L) {
            BindingAdapters.bindClickInterval(this.cancelButton, 0, this.cancelClickListener);
            BindingAdapters.bindClickInterval(this.exitButton, 0, this.exitClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler and 17 the user view model (gvm); other ids return false.
        if (18 == variableId) {
            this.handler = (ExitDialog) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else if (17 == variableId) {
            this.userViewModel = (UserViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }
}
