/*
 * Binds a card layout that contains a HomeBannerAdView and has no variables or observed data. The
 * constructor maps the views, clears their tags and calls invalidateAll. executeBindings then only
 * clears pendingFlags, because there is nothing to push into the views.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ad.view.HomeBannerAdView;

import com.app.R;

public final class AdCardBinding extends CardContentBinding {

    /**
     * Puts R.id.adView at slot 1 of the array that mapBindings returns; slot 0 holds the CardView.
     */
    @Nullable
    public static final SparseIntArray viewIndexes;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.adView, 1);
    }

    public AdCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for two slots: slot 0 for the CardView and slot 1 for the ad view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, (ViewDataBinding.IncludedLayouts) null, viewIndexes));
    }

    private AdCardBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (HomeBannerAdView) boundViews[1], (CardView) boundViews[0]);
        // Starting at -1 sets every bit, so hasPendingBindings is true until invalidateAll narrows
        // the flags to 1.
        this.pendingFlags = -1L;
        this.cardView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so callers are told each variable was accepted even though
        // none is stored.
        return true;
    }
}
