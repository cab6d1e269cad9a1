/*
 * Abstract binding base for a movie list item. It holds the image and two text views that the
 * subclass maps, plus the @Bindable movie field that setMovie implementations write. The 0 passed
 * to ViewDataBinding means no observed fields.
 */
package app.binding2;

import adv.Movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class MovieItemBindingBase extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @Bindable
    public Movie movie;


    public abstract void setMovie(@Nullable Movie variable);

    public MovieItemBindingBase(Object bindingComponent, View root,
                                ImageView imageView, TextView titleView, TextView subtitleView) {
        // Views are assigned once here and stay final for the binding's life.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
