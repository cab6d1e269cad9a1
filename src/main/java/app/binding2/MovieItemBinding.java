/*
 * Binds a Movie into a list item made of an image and two text lines; genres go to titleView and
 * the title to subtitleView. setMovie (or setVariable with id 5) sets dirty bit 1, and
 * invalidateAll sets bit 2; each requests a rebind. executeBindings snapshots and clears the bits,
 * then rewrites all three views when either bit is set. No observable fields are watched.
 */
package app.binding2;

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

import com.app.R;

import app.binding3.BindingAdapters;

public final class MovieItemBinding extends MovieItemBindingBase {

    /**
     * Maps R.id.cardView to slot 4, so mapBindings finds that view by id instead of by tag.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.cardView, 4);
    }

    public MovieItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 the image, 2 and 3 the text views and 4
        // the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private MovieItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        CardView cardView = (CardView) bindings[4];
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void setMovie(@Nullable Movie movie) {
        this.movie = movie;
        synchronized (this) {
            // Bit 1 marks a new movie; ORing keeps any bit already pending from invalidateAll.
            mDirtyFlags |= 1;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the flags under the lock means a movie set mid-bind is picked up
            // by the next pass.
            this.mDirtyFlags = 0L;
        }

        Movie movie = this.movie;
        int defImage = 0;
        String movieTitle = null;
        String genres = null;
        String cover = null;

        // Either bit 1 or bit 2 passes this mask; for example, the constructor's 2 gives 2 & 3 =
        // 2, so the views receive null texts and the default image.
        if (((dirtyFlags & 3L) != 0L)) {
            defImage = com.fenvatra.R.drawable.img_default_movie;

            if (movie != null) {
                genres = movie.getGenres();
                cover = movie.getCoverUrl();
                movieTitle = movie.getTitle();
            }

            // The cover URL stays null when no movie is set, leaving the adapter only the default
            // drawable to show.
            BindingAdapters.bindImageUrl(this.imageView, cover, defImage);
            TextViewBindingAdapter.setText(titleView, genres);
            TextViewBindingAdapter.setText(subtitleView, movieTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x02 is the same invalidation bit 2 that executeBindings tests with mask 3.
            mDirtyFlags = 0x02;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;

        // Only id 5 is accepted; a non-Movie value makes the cast throw, and other ids return
        // false.
        if (5 == variableId) {
            this.setMovie((Movie) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
