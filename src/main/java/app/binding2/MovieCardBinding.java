/*
 * Binds a Movie's cover and title into a card item. setItem (or setVariable with id 5) sets dirty
 * bit 1, and invalidateAll sets bit 2; each requests a rebind. executeBindings takes and clears
 * the bits under the lock. If either bit is set, it passes the cover URL with the default drawable
 * to the image adapter and the title to the name view. With a null item, both views receive null
 * values.
 */
package app.binding2;

import adv.Movie;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.R;

import app.binding3.BindingAdapters;

public final class MovieCardBinding extends AbstractItemBinding {

    /**
     * Maps R.id.cardView to slot 3, so mapBindings finds that view by its id rather than by a
     * binding tag.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.cardView, 3);
    }

    public MovieCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 the cover image, 2 the name text and 3 the
        // card found through VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private MovieCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        CardView cardView = (CardView) bindings[3];
        cover.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        name.setTag(null);
        setRootTag(root);

        // Replaces the initial -1 with bit 2 and schedules the first bind, so the placeholder
        // image is applied before any item arrives.
        invalidateAll();
    }

    @Override
    public final void setItem(@Nullable Movie item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 1;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset under the lock: an item set during binding adds a new bit and
            // causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String coverUrl;
        String name;
        Movie item = this.item;
        int image = 0;
        // Mask 3 covers bit 1 (new item) and bit 2 (full invalidation); for example, flags 1 gives
        // 1 & 3 = 1, which is nonzero, so both views are rebound.
        if ((dirtyFlags & 3L) != 0L) {
            image = com.fenvatra.R.drawable.img_default_movie;
            String leadString = null;
            coverUrl = null;
            if (item != null) {
                coverUrl = item.getCoverUrl();
                leadString = item.getTitle();
            }

            name = leadString;
        } else {
            name = null;
            coverUrl = null;
        }

        // The else branch above leaves both values null, but values reach the views only under
        // this same mask, so those nulls are never written.
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.bindImageUrl(cover, coverUrl, image);
            TextViewBindingAdapter.setText(this.name, name);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change needs handling.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is handled; a non-Movie value throws ClassCastException from the cast.
        if (5 == variableId) {
            this.setItem((Movie) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
