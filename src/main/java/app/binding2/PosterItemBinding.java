/*
 * Binds a Movie to a poster row. setItem stores the movie, sets bit 0x1 and requests a rebind, and
 * executeBindings passes the cover URL to the image and the title to the text view. invalidateAll
 * sets 0x2. Both bits fall in the 0x3 mask, so either a new item or a full invalidation reapplies
 * both views together.
 */
package app.binding2;

import adv.Movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvatra.R;

import app.binding3.BindingAdapters;

public final class PosterItemBinding extends PosterBinding {

    public long mDirtyFlags = -1L;

    public PosterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is given, so all three views are found by binding tag: the root layout in slot
        // 0, the image in slot 1 and the title in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private PosterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.posterImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start value with 0x2, so the first pass fills both views.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A setItem that arrives during a
            // pass sets new bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int itemCoverRid = 0;
        Movie item = this.item;
        String itemCoverUrl = null;
        long itemFlags = dirtyFlags & 0x3L;
        String itemTitle;

        if (itemFlags != 0L) {
            // Whenever the item bits are set, the default movie drawable is passed to bindImageUrl
            // along with the URL, including when the item is null.
            itemCoverRid = R.drawable.img_default_movie;
            // A null item leaves the URL and the title null, so the image receives only the
            // drawable id and the title is cleared.
            if (item != null) {
                // read item.coverUrl
                itemCoverUrl = item.getCoverUrl();
                // read item.title
                itemTitle = item.getTitle();
            } else {
                itemTitle = null;
            }
        } else {
            itemTitle = null;
        }
        if (itemFlags != 0L) {
            BindingAdapters.bindImageUrl(this.posterImage, itemCoverUrl, itemCoverRid);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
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
        // returns false.
        if (5 == variableId) {
            setItem((Movie) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable Movie Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
