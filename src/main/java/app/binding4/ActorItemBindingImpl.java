/*
 * Binds one Movie to a card of a poster image and five text views. setInfo (called directly or
 * through setVariable) stores the movie and sets bit 0x1, and invalidateAll sets bit 0x2; each
 * then requests a rebind. executeBindings later takes and clears those bits under the object lock,
 * derives texts and visibility flags from the movie, and pushes them to the views through
 * BindingAdapters and TextViewBindingAdapter.
 */
package app.binding4;

import adv.Movie;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.b.R;

public final class ActorItemBindingImpl extends ActorItemBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // Maps the card view's id to slot 7 of the eight-entry array built by mapBindings. The
        // constructor casts slots 0 to 6 to the root and the six bound views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cardView, 7);
    }

    public ActorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root view and fills an 8-entry array that the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private ActorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        // Clears the lookup tags left on the bound views and the root. setRootTag then attaches
        // this binding to the root view.
        this.posterImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.dateText.setTag(null);
        this.genreText.setTag(null);
        this.castText.setTag(null);
        this.scoreText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the field's all-ones initial value with 0x2 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 from setInfo or 0x2 from invalidateAll, means the views are
            // stale until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false with nothing stored, and a
        // non-Movie value fails the cast.
        if (5 == variableId) {
            setInfo((Movie) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setInfo(@Nullable Movie Actor) {
        // The field is written before the dirty bit is set and the rebind requested, so the next
        // bind pass reads this movie.
        this.mInfo = Actor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change callbacks never mark anything
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a change that arrives during
            // this pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Movie actor = mInfo;
        String actorCover = null;
        int defaultImage = 0;
        String actorPublishDate = null;
        String actorTitle = null;
        String actorGenre = null;
        String actorScoreString = null;
        String actorCastText = null;
        boolean actorScorePositive = false;
        boolean actorGenreNotEmpty = false;
        boolean actorPublishDateNotEmpty = false;
        boolean actorCastNotEmpty = false;

        // Mask 0x3 covers both bits, so either a new movie or a full rebind recomputes every
        // value. With a null movie the strings stay null and the score stays 0.0F, so the score
        // text becomes "0.0" and every visibility flag is false.
        if ((dirtyFlags & 0x3L) != 0) {
            float actorScore = 0.0F;
            String actorCast = null;
            if (actor != null) {
                actorGenre = actor.getGenres();
                actorScore = actor.getScore();
                actorCover = actor.getCoverUrl();
                actorPublishDate = actor.getVideoDate();
                actorCast = actor.getCasts();
                actorTitle = actor.getTitle();
            }
            // Example: a score of 7.5F gives the text "7.5" and a true flag, while 0.0F or a
            // negative score gives false.
            actorScoreString = String.valueOf(actorScore);
            actorScorePositive = actorScore > 0.0F;
            // The prefix is added even when the cast is null. The visibility flag, however, is
            // computed from the raw cast, so a null or empty cast passes false. A cast of "A, B"
            // gives "Actor: A, B" and true.
            actorCastText = "Actor: " + actorCast;
            actorGenreNotEmpty = (actorGenre != null ? actorGenre.length() : 0) > 0;
            actorPublishDateNotEmpty = (actorPublishDate != null ? actorPublishDate.length() : 0) > 0;
            actorCastNotEmpty = (actorCast != null ? actorCast.length() : 0) > 0;
            defaultImage = com.fenvatra.R.drawable.img_default_movie;
        }

        // Each text view gets its visibility flag before its text. The title has no flag and
        // receives its text, null included, on every pass that reaches this block.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindImageUrl(this.posterImage, actorCover, defaultImage);
            BindingAdapters.bindVisible(this.dateText, actorPublishDateNotEmpty);
            TextViewBindingAdapter.setText(this.dateText, actorPublishDate);
            BindingAdapters.bindVisible(this.genreText, actorGenreNotEmpty);
            TextViewBindingAdapter.setText(this.genreText, actorGenre);
            BindingAdapters.bindVisible(this.castText, actorCastNotEmpty);
            TextViewBindingAdapter.setText(this.castText, actorCastText);
            BindingAdapters.bindVisible(this.scoreText, actorScorePositive);
            TextViewBindingAdapter.setText(this.scoreText, actorScoreString);
            TextViewBindingAdapter.setText(this.titleText, actorTitle);
        }
    }
    // bit 0: actor changed, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
