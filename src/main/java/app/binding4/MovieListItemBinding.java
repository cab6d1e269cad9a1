/*
 * Declares the five row views and the two bindable values shared by the history and collection row
 * bindings. A concrete subclass maps the layout, passes the views to this constructor and
 * implements both setters.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import adv.Movie;

/**
 * Base of the history/collection row (item_movie_list): cover, select radio, type, check and
 * title texts, and the movie and the progress title as variables.
 */
public abstract class MovieListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView imgRadio;
    @NonNull
    public final TextView total;
    @NonNull
    public final TextView checkBox;
    @NonNull
    public final TextView titleView;
    @Bindable
    @Nullable
    public Movie movie;
    /**
     * Distinct from titleView: this is a bindable string, not a view.
     */
    @Bindable
    @Nullable
    public String title;

    public MovieListItemBinding(Object bindingComponent, View root, ImageView coverImage,
            ImageView imgRadio, TextView total, TextView checkBox, TextView titleView) {
        // Zero observed slots: no observable field is watched, so a change inside the movie does
        // not rebind the row by itself.
        super(bindingComponent, root, 0);
        this.coverImage = coverImage;
        this.imgRadio = imgRadio;
        this.total = total;
        this.checkBox = checkBox;
        this.titleView = titleView;
    }

    public abstract void setMovie(@Nullable Movie movie);

    public abstract void setTitle(@Nullable String title);
}
