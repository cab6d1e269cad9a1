/*
 * Binding for a native ad item that has no variables. It only resolves views and hands the media
 * view and two text views to NativeAdBaseBinding; the card and options views are found by id but
 * not kept. invalidateAll sets bit 0x1 and executeBindings only clears it, so a pending binding
 * lasts until the first pass, and binding never changes a view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.app.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdItemBindingImpl extends NativeAdBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every view except the root is found by layout id; the root NativeAdView sits in slot 0.
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.mediaView, 2);
        sViewsWithIds.put(R.id.optionsView, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvBody, 5);
    }

    public NativeAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NativeAdItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                ((MediaView) bindings[2]),
                ((TextView) bindings[5]),
                ((TextView) bindings[4])
        );
        CardView cardView = (CardView) bindings[1];
        LinearLayout optionsView = (LinearLayout) bindings[3];
        ((NativeAdView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
            // This returns true for every id and ignores the value, since no field here holds a
            // variable.
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
