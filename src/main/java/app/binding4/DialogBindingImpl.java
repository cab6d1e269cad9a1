/*
 * Binds a ShareDialog to a dialog layout. The constructor maps the layout's views into an array,
 * wraps three ClickForwarder handlers around this object, and calls invalidateAll to schedule the
 * first executeBindings. That pass attaches the handlers to the two buttons and the message text,
 * and each click returns to onItemClick with the handler's position number. The handlers read
 * dialogModel only at click time, so setting the variable never needs the views rebound. All
 * changes to dirtyFlags happen while synchronized on this.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.DialogFragment;

import com.b.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.binding3.BindingAdapters;

import app.listeners2.ClickForwarder;

import app.dialog.ShareDialog;

import app.settings2.AppPreferences;

import com.norvonor.base.BaseBindingActivity;

import spx.Navigator;

public final class DialogBindingImpl extends DialogBinding implements ClickForwarder.ItemClickCallback {
    /**
     * Each handler reports a fixed position to onItemClick: saveHandler 3 (counts and shares),
     * closeHandler 1 (leaves fullscreen and navigates), cancelHandler 2 (dismisses).
     */
    @Nullable
    public final ClickForwarder saveHandler;
    @Nullable
    public final ClickForwarder closeHandler;
    @Nullable
    public final ClickForwarder cancelHandler;

    /**
     * Gives the views that have ids but no bindings slots 4 to 6 of the mapped array. mapBindings
     * fills slot 0 with the root and slots 1 to 3 with the bound views.
     */
    @Nullable
    public static final SparseIntArray idToIndex;
    /**
     * Bit 2 marks a pending full rebind and bit 1 a changed dialogModel. Zero means nothing is
     * pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();

        sparseArray.put(R.id.image, 4);
        sparseArray.put(R.id.tv_title, 5);
        sparseArray.put(R.id.tv_content, 6);
        idToIndex = sparseArray;
    }

    public DialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, (IncludedLayouts)null, idToIndex));
    }

    // Receives the views mapped once by the public constructor
    private DialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (Button) bindings[2],
                (Button) bindings[3],
                (TextView) bindings[1]);

        this.dirtyFlags = -1L;
        ImageView imageView = (ImageView) bindings[4];
        TextView contentView = (TextView) bindings[6];
        TextView titleView = (TextView) bindings[5];

        // Clearing the tags removes the markers that were used for mapping, now that the views are
        // held in fields.
        this.confirmButton.setTag((Object)null);
        this.cancelButton.setTag((Object)null);
        ConstraintLayout rootView = (ConstraintLayout) bindings[0];

        rootView.setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.setRootTag(view);
        this.saveHandler = new ClickForwarder(this, 3);
        this.closeHandler = new ClickForwarder(this, 1);
        this.cancelHandler = new ClickForwarder(this, 2);
        // Replaces the -1 set above with the full-rebind bit and requests the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                ShareDialog dialog = this.dialogModel;
                if ((dialog != null)) {
                    // Fullscreen is turned off even when there is no host activity to navigate
                    // from.
                    dialog.getViewModel().setFullscreen(false);
                    AppCompatActivity activity = dialog.getHostActivity();
                    if ((activity != null)) {
                        Navigator.Companion.start(activity);
                    }
                }
                break;
            }
            case 2: {
                // Held as a DialogFragment, which ShareDialog extends, so dismiss closes the
                // dialog.
                DialogFragment dialog = this.dialogModel;
                if ((dialog != null)) {
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                ShareDialog dialog = this.dialogModel;
                if ((dialog != null)) {
                    AppPreferences preferences = AppPreferences.INSTANCE;
                    long longVal = preferences.getLastShareTime();
                    long mLongTime = System.currentTimeMillis();
                    // A stored time of 0 gets no date string, so it never matches today and starts
                    // a new count at 1.
                    String value = 0L == longVal
                        ? "" : new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(longVal));
                    String result = 0L == mLongTime
                        ? "" : new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(mLongTime));
                    // Shares are counted per calendar day; a new day restarts the count
                    if (Objects.equals(value, result)) {
                        // On the same yyyyMMdd day in the default time zone, a count of 2 becomes
                        // 3. lastShareTime is left alone, so it stays the time of the day's first
                        // share.
                        int count = preferences.getShareCountInDay() + 1;
                        preferences.setShareCountInDay(count);
                    } else {
                        long currentTime = System.currentTimeMillis();
                        preferences.setLastShareTime(currentTime);
                        preferences.setShareCountInDay(1);
                    }
                    // Fullscreen and sharing happen only when the host activity is a
                    // BaseBindingActivity, but the count has already been updated either way.
                    dialog.getViewModel().setFullscreen(true);
                    AppCompatActivity activity = dialog.getHostActivity();
                    BaseBindingActivity mActivity = activity instanceof BaseBindingActivity ? (BaseBindingActivity) activity : null;
                    if ((mActivity != null)) {
                        ShareDialog.Companion companion = ShareDialog.Companion;
                        companion.share(mActivity);
                    }
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyValue;
        // Reading and clearing the flags in one synchronized step means a change made during this
        // pass schedules another pass.
        synchronized (this) {
            dirtyValue = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only a full invalidation rebinds. A dialogModel change sets bit 1, which triggers a pass
        // but leaves the handlers in place. The confirm button gets cancelHandler, the cancel
        // button saveHandler, and the message text closeHandler.
        if ((dirtyValue & 2L) != 0L) {
            BindingAdapters.bindClickInterval(this.confirmButton, 0, (ClickForwarder)this.cancelHandler);
            BindingAdapters.bindClickInterval(this.cancelButton, 0, (ClickForwarder)this.saveHandler);
            BindingAdapters.bindClickInterval(this.messageText, 0, (ClickForwarder)this.closeHandler);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variableObj) {
        boolean valueSet = true;
        // Variable id 41 is the only one accepted. Any other id returns false, which tells the
        // caller the variable does not belong to this layout.
        if (41 == variableId) {
            this.dialogModel = (ShareDialog)variableObj;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(41);
            super.requestRebind();
        } else {
            valueSet = false;
        }
        return valueSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object obj, int n2) {
        return false;
    }
}
