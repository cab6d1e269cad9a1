/*
 * Abstract binding for an icon-and-label layout, exposing a Movie and a text value as bindable
 * variables that concrete subclasses apply through the abstract setters.
 */
package app.binding4;

import adv.Movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding
        extends ViewDataBinding {

    @Bindable
    public Movie item;

    @Bindable
    public String text;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelView;

    public ImageTextBinding(Object _bindingComponent, View _root, ImageView ivIcon, TextView tvLabel) {
        // A local field count of 0 means this layout registers no observable fields.
        super(_bindingComponent, _root, 0);
        this.iconView = ivIcon;
        this.labelView = tvLabel;
    }

    public abstract void setItem(@Nullable Movie item);

    public abstract void setText(@Nullable String text);
}
