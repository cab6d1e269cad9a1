/*
 * Exposes the cover image and name label of a list item layout, with a bindable Movie item that
 * subclasses assign through setItem.
 */
package app.binding2;

import adv.Movie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.TextView name;
    @Bindable
    public Movie item;

    public AbstractItemBinding(Object bindingComponent, View root
        , android.widget.ImageView cover
        , android.widget.TextView name
        ) {
        super(bindingComponent, root, 0);
        this.cover = cover;
        this.name = name;
    }

    /**
     * The parameter may be null, so an implementation has to cope with binding no movie at all.
     */
    public abstract void setItem(@Nullable Movie item);

}
