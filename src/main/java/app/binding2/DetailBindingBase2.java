/*
 * Declares the views of a search result row and the movie they show; a concrete subclass looks the
 * views up, passes them here, and writes them from movie in setMovie. Zero observed slots go to
 * ViewDataBinding, so a change inside the movie object is not noticed; the row changes only
 * through what the subclass does when setMovie is called.
 */
package app.binding2;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import adv.Movie;

/**
 * Base of the horizontal search result row (item_search_horizontal_a): cover, rating bar, genres,
 * release date, score and title, bound to one movie.
 */
public abstract class DetailBindingBase2 extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView cover;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView genresView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView scoreView;
    @NonNull
    public final TextView titleView;
    /**
     * Public and not final, so assigning it directly skips whatever setMovie does.
     */
    @Bindable
    @Nullable
    public Movie movie;

    public DetailBindingBase2(Object bindingComponent, View root, ShapeableImageView cover,
            RatingBar ratingBar, TextView genresView, TextView dateView, TextView scoreView,
            TextView titleView) {
        super(bindingComponent, root, 0);
        this.cover = cover;
        this.ratingBar = ratingBar;
        this.genresView = genresView;
        this.dateView = dateView;
        this.scoreView = scoreView;
        this.titleView = titleView;
    }

    public abstract void setMovie(@Nullable Movie movie);
}
