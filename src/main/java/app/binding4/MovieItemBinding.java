/*
 * Binds one movie card from a Movie value: cover image, badge, poster marker, a subtitle line, a
 * rating and two text fields. setInfo stores the movie, sets bit 0x1 and requests a rebind.
 * executeBindings then reads every field in one pass and pushes them all to the views. The only
 * other bit, 0x2, is set by invalidateAll and forces the same full refresh.
 */
package app.binding4;

import adv.Movie;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.b.R;

import kotlin.jvm.internal.Intrinsics;

public final class MovieItemBinding extends ItemInfoBinding {

    /**
     * mapBindings places the cardView view in slot 8 of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 8);
    }
    // views
    @NonNull
    public final ImageView poster;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView rating;

    public MovieItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array holds 9 slots (0 to 8); slots 1 to 7 and slot 0 come from the layout
        // itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private MovieItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        CardView cardView = (CardView) bindings[8];
        this.coverImage.setTag(null);
        this.badgeImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.poster = (ImageView) bindings[2];
        this.poster.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.subtitle.setTag(null);
        this.rating = (TextView) bindings[5];
        this.rating.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so the next pass refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 30 is accepted, via setInfo; every other id returns false.
        if (30 == variableId) {
            setInfo((Movie) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setInfo(@Nullable Movie Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared under the lock so a setInfo made during the pass
        // triggers another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Movie info = this.info;
        int REDrawableImgDefaultMovie = 0;
        String movieTitle = null;
        int movieIsNew = 0;
        float movieScore = 0;
        boolean movieScoreGreaterThanZero = false;
        String movieCoverUrl = null;
        boolean movieTagEqualsCam = false;
        boolean movieTypeIsTvAndNew = false;
        boolean movieIsNewEqualsOne = false;
        String movieDuration = null;
        int movieDurationLength = 0;
        String movieGenres = null;
        String movieScoreStringValueOf = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The default-movie drawable id is passed to bindImageUrl along with the cover
                // URL.
                REDrawableImgDefaultMovie = com.fenvatra.R.drawable.img_default_movie;
                // With a null movie every value keeps its default: no title or genres, score 0,
                // isNew 0 and a null duration.
                if (info != null) {
                    // read Movie.tag == "CAM"
                    movieTagEqualsCam = Intrinsics.areEqual(info.getTag(), "CAM");
                    // read Movie.genres
                    movieGenres = info.getGenres();
                    // read Movie.duration, shown only for "TV"
                    movieDuration = Intrinsics.areEqual(info.getType(), "TV") ? info.getDuration() : "";
                    // The badge needs both type "TV" and isNew == 1; Intrinsics.areEqual also
                    // handles a null type.
                    movieTypeIsTvAndNew = Intrinsics.areEqual(info.getType(), "TV") && info.isNew() == 1;
                    // read Movie.coverUrl
                    movieCoverUrl = info.getCoverUrl();
                    // read Movie.score
                    movieScore = info.getScore();
                    // read Movie.isNew
                    movieIsNew = info.isNew();
                    // read Movie.title
                    movieTitle = info.getTitle();
                }


                // Only a "TV" movie keeps its duration; any other type gets "", so its length is 0
                // and the subtitle is hidden.
                movieDurationLength = movieDuration != null ? movieDuration.length() : 0;
                // Example: a score of 7.5 shows "7.5"; a score of 0 still produces the text "0.0",
                // but the rating view is hidden.
                movieScoreGreaterThanZero = (movieScore) > (0.0F);
                // read String.valueOf(movieScore)
                movieScoreStringValueOf = String.valueOf(movieScore);
                // isNew == 1 drives both the selected state and the bold style of the subtitle.
                movieIsNewEqualsOne = (movieIsNew) == (1);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindImageUrl(this.coverImage, movieCoverUrl, REDrawableImgDefaultMovie);
            BindingAdapters.bindVisible(this.badgeImage, movieTypeIsTvAndNew);
            // The poster view is visible only when the tag equals "CAM".
            BindingAdapters.bindVisible(this.poster, movieTagEqualsCam);
            BindingAdapters.bindSelected(this.subtitle, movieIsNewEqualsOne);
            BindingAdapters.bindTextBold(this.subtitle, movieIsNewEqualsOne);
            // Visibility is set before the text, and both come from the same movieDuration value.
            BindingAdapters.bindVisible(this.subtitle, movieDurationLength > 0);
            TextViewBindingAdapter.setText(this.subtitle, movieDuration);
            BindingAdapters.bindVisible(this.rating, movieScoreGreaterThanZero);
            TextViewBindingAdapter.setText(this.rating, movieScoreStringValueOf);
            // nameText receives the genres and valueText the title.
            TextViewBindingAdapter.setText(this.nameText, movieGenres);
            TextViewBindingAdapter.setText(this.valueText, movieTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
