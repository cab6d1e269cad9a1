/*
 * Binds an update dialog whose bound variable is the dialog fragment itself: setVariable stores it
 * as mUpdateInfo under id 18. executeBindings attaches the two ClickForwarder listeners with a
 * zero interval, but only on a full invalidation. The first button dismisses the dialog. The
 * second reads the fragment's extras to pick a store link or a web link, starts the activity from
 * the fragment and then reports an "update" event carrying the new version. Dirty flags follow the
 * same lock, snapshot and clear pattern as the other bindings.
 */
package app.binding4;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.binding3.BindingAdapters;
import app.settings2.EventTracker;
import app.main.MainApplication;
import app.listeners2.ClickForwarder;
import app.dialog2.UpdateInfo;

import com.apkfuns.logutils.LogUtils;
import com.b.R;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;


/**
 * Binds the update dialog; both buttons go through ClickForwarder, whose source ids 1 and 2 pick
 * the branch in onClick.
 */
public final class UpdateDialogBinding extends UpdateDialogBindingBase implements ClickForwarder.ItemClickCallback {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @Nullable
    public final ClickForwarder mClickListener1;
    @Nullable
    public final ClickForwarder mClickListener2;

    static {
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.tvContent, 6);
    }

    public UpdateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private UpdateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] lvarBindings) {
        // Slots 1 and 2 are the two buttons, and 6 and 4 the content and title text views; slots 3
        // and 5 hold the image and the scroll view, which get no binding.
        super(bindingComponent, root,
                (Button) lvarBindings[1],
                (Button) lvarBindings[2],
                (TextView) lvarBindings[6],
                (TextView) lvarBindings[4]);
        final ImageView imageView2 = (ImageView) lvarBindings[3];
        final ScrollView scrollView = (ScrollView) lvarBindings[5];
        this.button.setTag(null);
        this.secondButton.setTag(null);
        ((ConstraintLayout) lvarBindings[0]).setTag(null);
        setRootTag(root);
        // Both listeners are assigned before invalidateAll, so they are already non-null whenever
        // executeBindings attaches them.
        mClickListener1 = new ClickForwarder(this, 1);
        mClickListener2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Bit 1 is not tested by executeBindings, so a new UpdateInfo triggers no view work; the
        // click handler reads mUpdateInfo only at click time.
        if (18 == variableId) {
            mUpdateInfo = (UpdateInfo) variable;
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int j) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 2, set by the initial -1 and by invalidateAll, attaches the listeners, with 0
        // as the interval for bindClickInterval.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindClickInterval(this.button, 0, mClickListener1);
            BindingAdapters.bindClickInterval(this.secondButton, 0, mClickListener2);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The assignment compiles because UpdateInfo is a DialogFragment; with nothing
                // bound the click does nothing, and dismissAllowingStateLoss does not throw when
                // state is already saved.
                final DialogFragment dialog = mUpdateInfo;
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                break;
            }
            case 2: {
                final UpdateInfo item = mUpdateInfo;
                if (item != null) {
                    final Map<String, String> extras = item.extras;
                    // With no info or no extras map, nothing happens, not even the event.
                    if (extras != null) {
                        final CharSequence storeUri = extras.get("uri");
                        // isBlank also treats whitespace-only text as blank, so "  " skips the
                        // store intent just as a missing "uri" does.
                        final boolean storeUriBlank = storeUri == null || kotlin.text.StringsKt.isBlank(storeUri);
                        Intent intent = null;
                        // Prefer opening the store app; fall back to the web link when it cannot be resolved
                        if (!storeUriBlank) {
                            intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(item.extras.get("uri")));
                            intent.setPackage("com.android.vending");
                        }
                        // resolveActivity asks the application's PackageManager and returns null
                        // when no installed activity matches the com.android.vending package; that
                        // null, or a blank uri, leads to the "url" intent.
                        final ComponentName componentName = intent != null
                                ? intent.resolveActivity(MainApplication.Companion.getInstance().getPackageManager())
                                : null;
                        if (componentName == null) {
                            intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(item.extras.get("url")));
                        }
                        // A failed start is logged and swallowed, so the event below is still
                        // recorded.
                        try {
                            safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(item, intent);
                        } catch (Exception exception) {
                            LogUtils.e(exception);
                        }

                        final EventTracker instance = EventTracker.INSTANCE;
                        final String version = item.extras.get("version");
                        // "42" gives 42 and a missing key gives 0; a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException here.
                        final int newVersion = version != null ? Integer.parseInt(version) : 0;
                        final HashMap hashMap = new HashMap<>();
                        hashMap.put("new_version", newVersion);
                        instance.trackEvent("update", hashMap);
                    }
                }
                break;
            }
        }
    }

    /**
     * Logs the call through Logger.d, returns early for a null intent, and otherwise starts the
     * intent from the given fragment, which must be attached for startActivity to succeed.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent _param0) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (_param0 == null) return;
        fragment.startActivity(_param0);
    }
}
