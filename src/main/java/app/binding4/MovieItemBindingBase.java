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
 * Base of one movie card of the home topic row (include_home_topic_item, included three times by
 * item_home_topic): cover, release date, genres, score and title, bound to one movie.
 */
public abstract class MovieItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView videoDate;
    @NonNull
    public final TextView genres;
    @NonNull
    public final TextView score;
    @NonNull
    public final TextView title;
    @Bindable
    @Nullable
    public Movie mMovie;

    public MovieItemBindingBase(Object bindingComponent, View root, ImageView cover,
            TextView videoDate, TextView genres, TextView score, TextView title) {
        super(bindingComponent, root, 0);
        this.cover = cover;
        this.videoDate = videoDate;
        this.genres = genres;
        this.score = score;
        this.title = title;
    }

    public abstract void setMovie(@Nullable Movie movie);
}
