/*
 * Binds a native ad layout that has no variables or expressions. It only locates the card, media
 * view, options row, title, body and call-to-action button by id, and gives four of them to the
 * base class. Its dirty flag goes from -1 to 1 in the constructor and back to 0 on the first
 * executeBindings. After that, hasPendingBindings stays false until invalidateAll runs again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBinding extends NativeAdBindingBase {

    /**
     * Maps six view ids to slots 1 to 6; slot 0 is the root NativeAdView.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.cardView, 1);
        VIEW_IDS.put(R.id.mediaView, 2);
        VIEW_IDS.put(R.id.optionsView, 3);
        VIEW_IDS.put(R.id.tvTitle, 4);
        VIEW_IDS.put(R.id.tvBody, 5);
        VIEW_IDS.put(R.id.btnCallToAction, 6);
    }

    public NativeAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private NativeAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots go in base-constructor order: button from slot 6, media view from 2, body from 5
        // and title from 4.
        super(bindingComponent, root, (Button) bindings[6], (MediaView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        ((NativeAdView) bindings[0]).setTag(null);
        CardView cardView = (CardView) bindings[1];
        LinearLayout optionsView = (LinearLayout) bindings[3];
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the pending flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }
}
