/*
 * Abstract binding for a cover layout that holds the bindable Author item and the cover image
 * view; CoverItemBinding supplies setItem and binds the title from the item.
 */
package app.binding2;

import adv.Author;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class CoverBinding extends ViewDataBinding {

    @Bindable
    public Author item;
    @NonNull
    public final ShapeableImageView coverImage;

    public CoverBinding(Object _bindingComponent, View _root
        , ShapeableImageView coverImage
        ) {
        // Zero observable slots are reserved because the item is a plain field and no LiveData is
        // watched.
        super(_bindingComponent, _root, 0);
        this.coverImage = coverImage;
    }

    public abstract void setItem(@Nullable Author item);
}
