/*
 * Binds a dialog layout with two buttons and a check box to a JoinVipDialog held in item. The
 * check box is two-way bound to item.vipLiveData: executeBindings pushes the LiveData value into
 * it and checkedWatcher writes user toggles back. A dirtyFlags word (0x1 for the LiveData, 0x2 for
 * item, 0x4 for a full rebind) gates that work. Two ClickForwarders send button clicks to
 * onItemClick, which chooses an action from item.mode, AppPreferences and the free allowances,
 * then dismisses the dialog.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.b.R;

import spx.Navigator;
import app.settings2.AppPreferences;
import app.dialog.JoinVipDialog;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;

public final class OptionDialogBinding extends ButtonsBinding implements ClickForwarder.ItemClickCallback {

    /**
     * The icon, title and content views have no binding expressions; mapBindings puts them at
     * slots 4, 5 and 6 of a 7-slot array, and the constructor passes them to the superclass.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Carries firstButton clicks to onItemClick as id 1; clickCallback2 carries secondButton
     * clicks as id 2.
     */
    @Nullable
    public final ClickForwarder clickCallback1;

    @Nullable
    public final ClickForwarder clickCallback2;

    /**
     * After a toggle, copies the check box state into item.vipLiveData; nothing is written while
     * item or vipLiveData is null. The rebind that follows calls setChecked with the same state,
     * which CompoundButtonBindingAdapter skips, so the round trip stops.
     */
    public InverseBindingListener checkedWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.vipLiveData.getValue()
            boolean modelVipLiveData = checkBox.isChecked();
            // model
            final JoinVipDialog model = item;
            if ((model != null) ? true : false) {
                // model.vipLiveData.setValue(modelVipLiveData)
                final MutableLiveData<Boolean> modelVipLiveData0 = model.vipLiveData;
                if ((modelVipLiveData0 != null) ? true : false) {
                    modelVipLiveData0.setValue(modelVipLiveData);
                }
            }

        }
    };

    /**
     * The -1 start value is replaced by invalidateAll in the constructor; every access is under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.imgIcon, 4);
        viewIds.put(R.id.tvTitle, 5);
        viewIds.put(R.id.tvContent, 6);
    }

    public OptionDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private OptionDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The buttons come from slots 1 and 2 and the check box from 3; the two TextViews are
        // passed content (slot 6) before title (slot 5).
        super(bindingComponent, root
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (CheckBox) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.checkBox.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback1 = new ClickForwarder(this, 1);
        this.clickCallback2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 18 is accepted. A new item sets 0x2, so the next pass re-registers
        // vipLiveData from that dialog.
        if (18 == variableId) {
            this.item = (JoinVipDialog) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
        // Copying and zeroing under one lock lets changes during the view updates start another
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final JoinVipDialog model = item;
        // field model.vipLiveData.getValue()
        Boolean modelVipLiveData = null;
        // field model.vipLiveData
        MutableLiveData<Boolean> modelVipLiveData0 = null;
        // field safeUnbox(model.vipLiveData.getValue())
        boolean modelVipLiveDataGetValue = false;
        // 0x7 covers every bit, so any change rereads vipLiveData. A null item unregisters local
        // id 0 and unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {

            if (model != null) {
                // read model.vipLiveData
                modelVipLiveData0 = model.vipLiveData;
            }
            updateLiveDataRegistration(0, modelVipLiveData0);


            if (modelVipLiveData0 != null) {
                // read model.vipLiveData.getValue()
                modelVipLiveData = modelVipLiveData0.getValue();
            }
            // read safeUnbox(model.vipLiveData.getValue())
            modelVipLiveDataGetValue = ViewDataBinding.safeUnbox(modelVipLiveData);
        }
        // Click and checked listeners are installed only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.bindClickInterval(this.firstButton, 0, clickCallback1);
            BindingAdapters.bindClickInterval(this.secondButton, 0, clickCallback2);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedWatcher);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The check box is refreshed whenever any bit is set, so a new item's value replaces
            // the old state.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelVipLiveDataGetValue);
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
        switch (localFieldId) {
            case 0:
                return onChangeItemVipLiveData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemVipLiveData(MutableLiveData<Boolean> modelVipLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning drops pending bits, but 0x4 is inside the 0x7 mask, so nothing is skipped.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View v) {
        switch (i) {
            case 1: {
                // item
                final JoinVipDialog item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // In mode 3 the first button stores the inverse of the check box: checked
                    // stores false, and unchecked or a null value stores true. It then starts
                    // Navigator if the host activity exists. With a non-null item, every path ends
                    // in dismiss.
                    if (item.mode == 3) {
                        final AppPreferences preferences = AppPreferences.INSTANCE;
                        final Boolean value = item.vipLiveData.getValue();
                        preferences.setShouldShowVipDialogAfterHideAd(!(value == null ? Boolean.FALSE : value));
                        final AppCompatActivity activity = item.getHostActivity();
                        if (activity != null) {
                            Navigator.Companion.start(activity);
                        }
                    }
                    item.dismiss();
                }
                break;
            }
            case 2: {
                // item
                final JoinVipDialog item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // item.mode
                    final int itemMode = item.mode;
                    // In mode 1, confirm runs while a free cast is left; otherwise Navigator is
                    // started.
                    if (itemMode == 1) {
                        if (AppPreferences.INSTANCE.isFreeCastAvailable()) {
                            final Function0<Unit> onConfirm = item.callback;
                            if (onConfirm != null) {
                                onConfirm.invoke();
                            }
                        } else {
                            final AppCompatActivity activity = item.getHostActivity();
                            if (activity != null) {
                                Navigator.Companion.start(activity);
                            }
                        }
                    } else if (itemMode == 2) {
                        // For example, a download count of 2 with a free count of 3 runs the
                        // callback, while 3 and 3 starts Navigator.
                        final AppPreferences preferences = AppPreferences.INSTANCE;
                        if (preferences.getDownloadCount() < preferences.getFreeDownloadCount()) {
                            final Function0<Unit> onConfirm = item.callback;
                            if (onConfirm != null) {
                                onConfirm.invoke();
                            }
                        } else {
                            final AppCompatActivity activity = item.getHostActivity();
                            if (activity != null) {
                                Navigator.Companion.start(activity);
                            }
                        }
                    } else if (itemMode == 4) {
                        // Mode 4 always goes to Navigator when the host activity exists, with no
                        // allowance check.
                        final AppCompatActivity activity = item.getHostActivity();
                        if (activity != null) {
                            Navigator.Companion.start(activity);
                        }
                    } else if (itemMode == 3) {
                        // Mode 3 stores only the preference, as the first button does, but without
                        // navigation; any mode not matched here only dismisses.
                        final AppPreferences preferences = AppPreferences.INSTANCE;
                        final Boolean value = item.vipLiveData.getValue();
                        preferences.setShouldShowVipDialogAfterHideAd(!(value == null ? Boolean.FALSE : value));
                    }
                    item.dismiss();
                }
                break;
            }
        }
    }
}
