package app.binding4;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.VideoDetailViewModel;

/**
 * Base of the player's introduction section (include_detail_introduction): rating, actor list,
 * title, score, info and description texts and the actor divider, bound to the player's view
 * model. The 2 passed to super are the observed slots: the current movie and the actor list.
 */
public abstract class ReviewBinding extends ViewDataBinding {
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RecyclerView actorRecycler;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View actorLine;
    @Bindable
    @Nullable
    public VideoDetailViewModel viewModel;

    public ReviewBinding(Object bindingComponent, View root, RatingBar ratingBar,
            RecyclerView actorRecycler, TextView titleText, TextView scoreText, TextView infoText,
            TextView descriptionText, View actorLine) {
        super(bindingComponent, root, 2);
        this.ratingBar = ratingBar;
        this.actorRecycler = actorRecycler;
        this.titleText = titleText;
        this.scoreText = scoreText;
        this.infoText = infoText;
        this.descriptionText = descriptionText;
        this.actorLine = actorLine;
    }

    public abstract void setViewModel(@Nullable VideoDetailViewModel viewModel);
}
