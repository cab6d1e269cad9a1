/*
 * Binds one VideoSummary to an image-and-title item. setMovie stores it and marks bit 0x1, and
 * executeBindings reads the title and short cover and pushes them to the text and image views.
 * invalidateAll marks bit 0x2 instead; both bits pass the 0x3 mask, so a full refresh and a new
 * movie do the same work. No observable fields are watched.
 */
package app.binding2;

import adv.VideoSummary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemImageTextBindingImpl extends ItemImageTextBinding  {

    public ItemImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root ConstraintLayout, 1 the image and 2 the title. No
        // id map is passed, because every slot is filled through binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                ((ShapeableImageView) bindings[1]),
                ((TextView) bindings[2])
        );
        shapeImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 5 is the movie; any other id returns false.
        if (5 == variableId) {
            setMovie((VideoSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMovie(@Nullable VideoSummary Movie) {
        this.mMovie = Movie;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoSummary movie = mMovie;

        String movieTitle = null;
        String movieShortCover = null;
        if ((dirtyFlags & 0x3L) != 0) {


                // A null movie leaves the title and cover null, so the title text is set to null
                // and the image adapter receives a null URL together with the default drawable.
                if (movie != null) {
                    // read movie.title
                    movieTitle = movie.getTitle();
                    // read movie.shortCover
                    movieShortCover = movie.getShortCover();
                }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindImageUrl(this.shapeImage, movieShortCover, com.fenvatra.R.drawable.img_default_movie);
            TextViewBindingAdapter.setText(this.titleText, movieTitle);
        }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): movie
        flag 1 (0x2L): null
    flag mapping end*/
}
