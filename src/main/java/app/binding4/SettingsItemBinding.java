/*
 * Binds a dialog header row: two icons, two labels and a view, passed to ItemHeaderBinding.
 * Variable 12 sets the title, shown in labelOne when bit 2 or the full-invalidation bit 4 is
 * pending. Variable 18 stores the DialogController that the click callbacks act on. Three
 * ClickForwarders are attached on full invalidation, and each click comes back through onItemClick
 * to call a method on the controller. Flags are copied and cleared under the lock at the start of
 * each pass.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;
import app.dialog2.DialogController;

import com.app.R;
import app.listeners2.ClickForwarder;

public final class SettingsItemBinding extends ItemHeaderBinding implements ClickForwarder.ItemClickCallback {
    @Nullable
    public final ClickForwarder cancelCallback;
    public long dirtyFlags;
    @Nullable
    public final ClickForwarder saveCallback;
    @Nullable
    public final ClickForwarder backCallback;
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // These views sit at indexes 5 to 7, after the five tagged views. Only view4 (7) reaches
        // the superclass.
        viewIndexes.put(R.id.imageView21, 5);
        viewIndexes.put(R.id.textView11, 6);
        viewIndexes.put(R.id.view4, 7);
    }

    public SettingsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexes));
    }

    // The views are mapped once and then handed to the superclass.
    private SettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(
            bindingComponent,
            root,
            (ImageView) views[2],
            (ImageView) views[3],
            (TextView) views[1],
            (TextView) views[4],
            (View) views[7]);
        this.dirtyFlags = -1;

        super.iconLeft.setTag(null);
        super.iconRight.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        super.labelOne.setTag(null);
        super.labelTwo.setTag(null);
        setRootTag(root);

        // backCallback (1) on iconLeft calls onConfirm, saveCallback (2) on iconRight calls
        // onCancel, and cancelCallback (3) on labelTwo dismisses the dialog.
        this.cancelCallback = new ClickForwarder(this, 3);
        this.backCallback = new ClickForwarder(this, 1);
        this.saveCallback = new ClickForwarder(this, 2);

        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The controller is read at click time, so a null item makes a click a no-op. A later
        // setVariable takes effect without a rebind.
        switch (sourceId) {
            case 1 :
                if (item != null) {
                    item.onConfirm();
                }
                return;
            case 2 :
                if (item != null) {
                    item.onCancel();
                }
                return;
            case 3 :
                if (item != null) {
                    item.dismissAllowingStateLoss();
                }
               return;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // title is read after the flags are cleared. A setVariable landing between these steps
        // sets its bit again, so its value shows on the next pass.
        String labelOneUtil = title;
        // Bit 4 comes only from invalidateAll, so listeners attach on the first pass and after
        // each full invalidation.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.bindClickInterval(super.iconLeft, 0, this.backCallback);
            BindingAdapters.bindClickInterval(super.iconRight, 0, this.saveCallback);
            BindingAdapters.bindClickInterval(super.labelTwo, 0, this.cancelCallback);
        }
        // Example: setVariable(12, "Servers") leaves flags at 2. 2 & 4 is 0, so the listeners stay
        // as they are, and 2 & 6 is 2, so labelOne gets the text. A null title is passed on as
        // null.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(super.labelOne, labelOneUtil);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) 
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean canBeSet = true;
        if (18 == variableId) {
            item = (DialogController) variable;
            synchronized(this) {
                // Bit 1 is never tested in executeBindings, since the controller only matters to
                // click handling.
                dirtyFlags |= 0x1;
            }
            super.notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            if ( 12 != variableId) {
                canBeSet = false;
            } else {
                title = (String) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2;
                }
                super.notifyPropertyChanged(12);
                super.requestRebind();
            }
        }
        return canBeSet;
    }
}
