/*
 * Binds a movie card with two variables: item (a Movie) and text (a String), set through
 * setVariable or the setters. Each setter ORs its own dirty bit (0x1 or 0x2) and requests a
 * rebind. executeBindings loads the movie's cover URL with a default drawable into iconView, shows
 * coverImage only when the movie's tag equals "CAM", and writes the movie title into labelView and
 * text into titleView. cardView is only located through sViewIds and has nothing bound to it.
 */
package app.binding4;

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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.base.R;

import kotlin.jvm.internal.Intrinsics;

public final class MovieCardBinding extends ImageTextBinding {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // cardView takes slot 5 of the six-slot array; slots 0 to 4 are read by position in the
        // constructor.
        sViewIds.put(R.id.cardView, 5);
    }

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView coverImage;

    public MovieCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private MovieCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            );
        CardView cardView = (CardView) bindings[5];
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.labelView.setTag(null);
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
                // 0x4 is the full-rebind bit, and both masks 0x5 and 0x6 contain it, so the first
                // pass writes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known id goes through its setter so the dirty bit and notification are applied. Any
        // other id returns false.
        if (30 == variableId) {
            setItem((Movie) variable);
        }
        else if (43 == variableId) {
            setText((String) variable);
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
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public final void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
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
        int imgDefaultMovie = 0;
        Movie item = this.item;
        String itemCoverUrl = null;
        String itemTitle = null;
        String text = this.text;
        boolean itemTagCam = false;

        // 0x5 means the item changed or a full rebind is running. A null item leaves the URL and
        // title null and the tag check false. The card then gets the default image, an empty title
        // and a hidden coverImage.
        if ((dirtyFlags & 0x5L) != 0) {

                    imgDefaultMovie = com.fenvatra.R.drawable.img_default_movie;

                    if (item != null) {
                        // read item.tag == "CAM"
                        itemTagCam = Intrinsics.areEqual(item.getTag(), "CAM");
                        // read item.coverUrl
                        itemCoverUrl = item.getCoverUrl();
                        // read item.title
                        itemTitle = item.getTitle();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.bindImageUrl(this.iconView, itemCoverUrl, imgDefaultMovie);
            BindingAdapters.bindVisible(this.coverImage, itemTagCam);
            TextViewBindingAdapter.setText(this.labelView, itemTitle);
        }
        // 0x6 means the text changed or a full rebind is running. A null text is written as is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }
}
