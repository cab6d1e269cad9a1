/*
 * Holds one ImageView and an Author variable for subclasses. setItem is abstract, so each subclass
 * decides how a new item is stored and bound.
 */
package app.binding4;

import adv.Author;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @Bindable
    public Author item;

    public abstract void setItem(@Nullable Author item);

    public ImageItemBinding(Object _bindingComponent, View _root, ImageView imageView) {
        // 0 reserves no observable field slots.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
    }
}
