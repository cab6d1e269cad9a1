/*
 * Binds one VideoSummary to a movie card built on ShowItemBindingBase. setShow stores it and marks
 * bit 0x1, and invalidateAll marks bit 0x2. On either bit, executeBindings pushes the short cover
 * to the image and two text fields to the text views. The card view is found by layout id rather
 * than by a binding tag, and it is not kept. No observable fields are watched, so only setShow and
 * invalidateAll lead to a rebind.
 */
package app.binding2;

import adv.VideoSummary;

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

import com.app.R;

public final class ItemMovieBindingImpl extends ShowItemBindingBase  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 4 is the card view, found by layout id; slots 0 to 3 are filled through binding
        // tags.
        sViewsWithIds.put(R.id.cardView, 4);
    }

    public ItemMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indexes 0 to 4, with the root ConstraintLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 are passed in that order, so this order must match the base class
        // constructor's parameter order.
        super(bindingComponent, root,
                ((ImageView) bindings[1]),
                ((TextView) bindings[3]),
                ((TextView) bindings[2])
        );
        CardView cardView = (CardView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        imageView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the show; any other id returns false.
        if (5 == variableId) {
            setShow((VideoSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShow(@Nullable VideoSummary Show) {
        this.show = Show;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoSummary show = this.show;

        String showTitle = null;
        String showShortCover = null;
        String stringShowVideoTitle = null;
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null show all three strings stay null, so both texts are cleared and the
                // image adapter gets a null URL with the default drawable.
                if (show != null) {
                    // read show.title
                    showTitle = show.getTitle();
                    // read show.shortCover
                    showShortCover = show.getShortCover();
                    // read show.videoTitle
                    stringShowVideoTitle = show.getVideoTitle();
                }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindImageUrl(this.imageView, showShortCover, com.fenvatra.R.drawable.img_default_movie);
            // titleView shows the video title and subtitleView shows the title. For example, a
            // show titled "A" with video title "B" puts "B" in titleView and "A" in subtitleView.
            TextViewBindingAdapter.setText(this.titleView, stringShowVideoTitle);
            TextViewBindingAdapter.setText(this.subtitleView, showTitle);
        }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): show
        flag 1 (0x2L): null
    flag mapping end*/
}
