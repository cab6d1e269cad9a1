/*
 * Binds a Movie and a separate title string into a list row. The movie's cover URL goes to the
 * cover image, its type to the total view and its title to the checkBox view, while the title
 * variable fills titleView. setMovie and setTitle each set their own dirty bit. executeBindings
 * then clears the flags and applies only the group whose mask matches, so a change to one value
 * does not redraw the other.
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

import app.binding3.BindingAdapters;

import com.b.R;

public final class MovieItemBinding2 extends MovieListItemBinding
{
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Ids without binding tags, placed at slots 5 and 6 of the views array.
        sViewsWithIds.put(R.id.imgRadio, 5);
        sViewsWithIds.put(R.id.cardView, 6);
    }

    /**
     * Bits: 0x1 title, 0x2 movie, 0x4 full refresh; invalidateAll replaces the all-ones start
     * value.
     */
    public long dirtyFlags = -1L;


    public MovieItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }


    private MovieItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] views)
    {
        super(bindingComponent, root, (ImageView) views[1], (ImageView) views[5],
                (TextView) views[4], (TextView) views[2], (TextView) views[3]);

        androidx.cardview.widget.CardView cardView2 = (CardView) views[6];
        this.coverImage.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.total.setTag(null);
        this.checkBox.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void setMovie(@Nullable Movie movie)
    {
        this.movie = movie;
        synchronized (this)
        {
            dirtyFlags |= 0x2L;
        }
        // 5 is the binding variable id for the movie, matching setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlags = 0;

        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Field references.
        Movie id = this.movie;

        // Normal key values.
        String movieType = null;
        String movieTitle = null;
        String movieImage = null;

        // Normal constants.
        int movieRes = 0;

        // Field values.
        String fieldValue = this.title;

        // Item references.
        if ((dirtyFlags & 6) != 0)
        {
            // Mask 6 means movie changed or full refresh. The default movie drawable is passed
            // with every cover load, even when movie is null and the URL, type and title all stay
            // null.
            movieRes = com.fenvatra.R.drawable.img_default_movie;
            if (id != null)
            {
                // read id.title
                movieTitle = id.getTitle();
                // read id.coverUrl
                movieImage = id.getCoverUrl();
                // read id.type
                movieType = id.getType();
            }
            if ((dirtyFlags & 6) != 0)
            {
                BindingAdapters.bindImageUrl(this.coverImage, movieImage, movieRes);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.total, movieType);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, movieTitle);
            }
        }
        // Mask 5 means title changed or full refresh; fieldValue was read before the tests, so the
        // newest title is used.
        if ((dirtyFlags & 5) != 0)
        {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, fieldValue);
        }
    }


    @Override
    public final void setTitle(@Nullable String title)
    {
        this.title = title;
        synchronized (this)
        {
            dirtyFlags |= 0x1L;
        }
        // 43 is the title's variable id; notifyPropertyChanged lets observers of this binding see
        // the change.
        notifyPropertyChanged(43);
        super.requestRebind();
    }


    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Routes by variable id to the typed setters and returns false for any id other than 43 or
        // 5.
        if (43 == variableId)
        {
            setTitle((String) variable);
        }
        else if (5 == variableId)
        {
            setMovie((Movie) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Overwrites the flags with the full-refresh bit, which both masks in executeBindings
            // include, so every view is rewritten.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The switch has no cases, so every field change returns false.
        switch (localFieldId)
        {
        }
        return false;
    }



}
