/*
 * Shows a MediaItem's title and description in two TextViews. setDetail stores the item, sets bit
 * 0x1 and requests a rebind. executeBindings writes both texts when that bit or the full-rebind
 * bit 0x2 is set. mapBindings gets no view-id map here, so all three slots come from the layout.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class MovieTitleBinding extends InfoBinding {

    public long mDirtyFlags = -1L;

    public MovieTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private MovieTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and lies inside the only mask, 0x3, so the first pass
                // writes both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only one variable id is accepted; any other returns false.
        if (10 == variableId) {
            setDetail((MediaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDetail(@Nullable MediaItem Detail) {
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String detailDescription = null;
        MediaItem detail = this.detail;
        String detailTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null detail, both strings stay null and are still written, which
                    // clears the title and the description.
                    if (detail != null) {
                        // read detail.description
                        detailDescription = detail.getDescription();
                        // read detail.title
                        detailTitle = detail.getTitle();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, detailTitle);
            TextViewBindingAdapter.setText(this.valueView, detailDescription);
        }
    }
}
