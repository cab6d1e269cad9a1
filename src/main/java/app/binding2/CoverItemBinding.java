/*
 * Binds an Author to a cover row. setItem or setVariable stores the item, sets a dirty bit and
 * requests a rebind, and executeBindings later copies the author's name into titleText. Bit 0x1
 * marks a new item and bit 0x2 a full invalidation. Both bits fall in the 0x3 mask that drives the
 * text update, so either path refreshes the title.
 */
package app.binding2;

import adv.Author;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CoverItemBinding extends CoverBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgCover, 2);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final TextView titleText;

    public CoverItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: slot 0 is the root layout, slot 1 the tagged title and
        // slot 2 the cover image found through viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    private CoverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShapeableImageView) bindings[2]
            );
        ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        // The tags were only needed to locate the views; clearing them leaves the views without
        // binding markers once this object holds them.
        mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start value with 0x2, which lies inside the 0x3 mask, so
        // the first pass still sets the title.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A setItem that arrives mid-pass
            // sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String itemName = null;
        Author item = this.item;
        long itemFlags = dirtyFlags & 0x3L;

        // A null item leaves itemName null, so the title is cleared rather than left showing the
        // previous author.
        if (itemFlags != 0L && item != null) {
            // read item.name
            itemName = item.getName();
        }
        if (itemFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, itemName);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setItem also passes to notifyPropertyChanged is accepted; any other id
        // returns false and changes nothing.
        if (2 == variableId) {
            setItem((Author) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable Author Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
