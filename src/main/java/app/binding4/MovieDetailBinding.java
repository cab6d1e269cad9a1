/*
 * Abstract binding base for a movie detail screen with five views and a bindable
 * VideoDetailViewModel. MovieDetailBindingImpl supplies the views and implements setViewModel.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.main.NoDataView;

import app.localvideo.RatingView;

import app.movies.VideoDetailViewModel;

public abstract class MovieDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final NoDataView pagingList;
    @NonNull
    public final RecyclerView reviewList;
    @NonNull
    public final RatingView ratingView;
    /**
     * Set this through setViewModel so that a rebind is scheduled, because the subclass reads it
     * at bind and click time.
     */
    @Bindable
    public VideoDetailViewModel viewModel;
    @NonNull
    public final TextView titleText;

    public MovieDetailBinding(Object obj, View view, ImageView imageView, NoDataView leftPop, RecyclerView rightPop, RatingView buttonPopBg, TextView moveVideoCommentListContainer) {
        // Reserves one observable slot, which the subclass uses to watch the selected author
        // LiveData. The five views are stored in parameter order.
        super(obj, view, 1);
        this.avatarView = imageView;
        this.pagingList = leftPop;
        this.reviewList = rightPop;
        this.ratingView = buttonPopBg;
        this.titleText = moveVideoCommentListContainer;
    }

    public abstract void setViewModel(@Nullable VideoDetailViewModel videoDetailViewModel);
}
