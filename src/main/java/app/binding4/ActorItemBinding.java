/*
 * Abstract base that keeps the six row views and one bindable movie; a generated subclass supplies
 * the views and implements setInfo.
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
 * Base of the topic movie row (item_topic): poster, date, genre, cast, score and title, bound to
 * one movie.
 */
public abstract class ActorItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView genreText;
    @NonNull
    public final TextView castText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView titleText;
    /**
     * Protected, so outside callers go through setInfo and getInfo rather than the field.
     */
    @Bindable
    @Nullable
    protected Movie mInfo;

    public ActorItemBinding(Object bindingComponent, View root, ImageView posterImage,
            TextView dateText, TextView genreText, TextView castText, TextView scoreText,
            TextView titleText) {
        // No observed slots, so nothing here is watched and the row shows a new movie only after
        // setInfo runs again.
        super(bindingComponent, root, 0);
        this.posterImage = posterImage;
        this.dateText = dateText;
        this.genreText = genreText;
        this.castText = castText;
        this.scoreText = scoreText;
        this.titleText = titleText;
    }

    public abstract void setInfo(@Nullable Movie info);

    /**
     * Returns mInfo unchanged; it is null until a subclass assigns it.
     */
    @Nullable
    public Movie getInfo() {
        return mInfo;
    }
}
