/*
 * Binds one Movie into a detail header: cover image, star rating, genres, release date, score and
 * title. setMovie (or setVariable with id 5) stores the movie and sets dirty bit 1. invalidateAll
 * sets bit 2, and both paths request a rebind. executeBindings later takes and clears the bits;
 * when either is set, it reads the movie and writes every value to the views in one pass. No
 * observable fields are watched, so a change inside an already bound Movie shows only after
 * setMovie or invalidateAll is called again.
 */
package app.binding2;

import adv.Movie;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;

import app.binding3.BindingAdapters;

public final class DetailInfoBinding extends DetailBindingBase2 {

    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll replaces it
     * with 2; bit 1 marks a new movie and bit 2 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public DetailInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots: slot 0 is the root ConstraintLayout and slots 1 to 6 are
        // the tagged child views, which the private constructor casts and hands to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, null));
    }

    private DetailInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ShapeableImageView) bindings[1], (RatingBar) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[2]);
        // Resets the tags that mapBindings used to locate each view, so the views no longer carry
        // them.
        this.cover.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.ratingBar.setTag(null);
        this.genresView.setTag(null);
        this.dateView.setTag(null);
        this.scoreView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);

        // Schedules the first bind so the views get their default values even before any movie is
        // set.
        invalidateAll();
    }

    @Override
    public final void setMovie(@Nullable Movie movie) {
        this.movie = movie;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and reset happen under the lock, so a setMovie arriving during binding sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Movie movie = this.movie;
        int defImage = 0;
        String releaseDate = null;
        String movieTitle = null;
        String genres = null;
        float score = 0.0F;
        String cover = null;
        boolean isScoreEmpty = false;

        if ((dirtyFlags & 3L) != 0L) {
            defImage = com.fenvatra.R.drawable.img_default_movie;
            if (movie != null) {
                genres = movie.getGenres();
                score = movie.getScore();
                cover = movie.getCoverUrl();
                releaseDate = movie.getVideoDate();
                movieTitle = movie.getTitle();
            }

            isScoreEmpty = score == 0.0F;
            // The rating bar gets half the score; for example, a score of 7.4 gives 3.7 stars.
            float rating = score / 2.0F;

            // With no movie, or a movie without a date, string concatenation produces the text
            // "Release Date: null".
            String dateText = "Release Date: " + releaseDate;
            // Bits 4 and 8 exist only in this local copy and only choose which score text is
            // built.
            if ((dirtyFlags & 3L) != 0L) {
                if (isScoreEmpty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            String scoreStr = null;
            // Only the nonzero branch formats the number; for example, 7.4 becomes "7.4".
            if ((dirtyFlags & 4L) != 0L)
                scoreStr = String.valueOf(score);

            if ((dirtyFlags & 3L) != 0L) {
                // a score of zero is shown as "6.0"
                scoreStr = isScoreEmpty ? "6.0" : scoreStr;

                // The default drawable goes to the image adapter along with the cover URL, which
                // is null when no movie is set.
                BindingAdapters.bindImageUrl(this.cover, cover, defImage);
                RatingBarBindingAdapter.setRating(this.ratingBar, rating);
                TextViewBindingAdapter.setText(this.genresView, genres);
                TextViewBindingAdapter.setText(this.dateView, dateText);
                TextViewBindingAdapter.setText(this.scoreView, scoreStr);
                TextViewBindingAdapter.setText(this.titleView, movieTitle);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 before the constructor
            // finishes.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because this binding registers no observable fields to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean setVariable;
        // Id 5 is the only variable accepted. A non-Movie object makes the cast throw
        // ClassCastException, and any other id returns false so the caller knows nothing was
        // stored.
        if (5 == variableId) {
            this.setMovie((Movie) variable);
            setVariable = true;
        } else {
            setVariable = false;
        }

        return setVariable;
    }
}
