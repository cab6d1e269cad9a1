/*
 * Binds a movie card. setMovie stores the movie, sets bit 1 under the lock and requests a rebind,
 * while invalidateAll sets bit 2. When either bit is set, executeBindings snapshots and clears the
 * flags and reads the title, genres, score, cover URL and video date in one pass. It loads the
 * cover with a default-movie placeholder and writes the texts. The date, genres and score views
 * get a true visibility flag only when they carry content.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.BindingAdapters;

import com.b.R;

public final class MovieItemBinding3 extends MovieItemBindingBase {
    /**
     * Puts the card view's id at slot 6 of the array mapBindings fills; slots 0 to 5 hold the root
     * layout and the five tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll narrows it
     * to bit 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.cardView, 6);
    }

    public MovieItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private MovieItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] lvarBindings) {
        super(bindingComponent, root,
                (ImageView) lvarBindings[1],
                (TextView) lvarBindings[3],
                (TextView) lvarBindings[4],
                (TextView) lvarBindings[5],
                (TextView) lvarBindings[2]);
        final CardView CardView0 = (CardView) lvarBindings[6];
        this.cover.setTag(null);
        ((ConstraintLayout) lvarBindings[0]).setTag(null);
        this.videoDate.setTag(null);
        this.genres.setTag(null);
        this.score.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and leaves mMovie unchanged.
        if (5 == variableId) {
            setMovie((Movie) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setMovie(@Nullable Movie Movie) {
        mMovie = Movie;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bits 1 and 2 fall in the single mask 0x3, so a full invalidation and a new movie
            // take the same path.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int j) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable final Movie item = mMovie;
        @Nullable String itemGenres = null;
        @Nullable String itemCoverUrl = null;
        @Nullable String videoDate = null;
        @Nullable String itemTitle = null;
        @Nullable String floatToStringItemScore = null;
        boolean visibleVideoDate = false;
        boolean visibleGenres = false;
        boolean visibleScore = false;
        int placeholder = 0;
        // With a null movie every text stays null and the score 0, so the date, genres and score
        // flags are all false, and the cover gets a null URL with the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {
            float itemScore = 0.0F;
            if (item != null) {
                itemTitle = item.getTitle();
                itemGenres = item.getGenres();
                itemScore = item.getScore();
                itemCoverUrl = item.getCoverUrl();
                videoDate = item.getVideoDate();
            }

            int genresLength = itemGenres != null ? itemGenres.length() : 0;
            // String.valueOf on the float gives "7.5" for 7.5 and "8.0" for 8; the score flag is
            // true only above zero, so 0 and negative scores get false.
            floatToStringItemScore = String.valueOf(itemScore);
            visibleScore = (itemScore > 0.0f);
            // Null and empty strings both give length 0, so an empty date or genre counts as
            // absent; text of only spaces has a positive length and counts as present.
            int videoDateLength = videoDate != null ? videoDate.length() : 0;
            visibleGenres = (genresLength > 0);
            visibleVideoDate = (videoDateLength > 0);
            // The placeholder comes from com.fenvatra.R, not the com.b.R used for view ids.
            placeholder = com.fenvatra.R.drawable.img_default_movie;
        }
        // Texts are set even when their visibility flag is false, so a hidden view still holds the
        // latest value.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindImageUrl(this.cover, itemCoverUrl, placeholder);
            BindingAdapters.bindVisible(this.videoDate, visibleVideoDate);
            TextViewBindingAdapter.setText(this.videoDate, videoDate);
            BindingAdapters.bindVisible(this.genres, visibleGenres);
            TextViewBindingAdapter.setText(this.genres, itemGenres);
            BindingAdapters.bindVisible(this.score, visibleScore);
            TextViewBindingAdapter.setText(this.score, floatToStringItemScore);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
}
