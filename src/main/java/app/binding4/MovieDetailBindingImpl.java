/*
 * Binds a VideoDetailViewModel to a movie detail layout. The author in the model's selected-source
 * LiveData supplies the cover image, name and introduction text. The model's MovieAdapter feeds
 * both the paging list and the review RecyclerView, and avatar clicks turn off the loading flag.
 * setViewModel and onFieldChange set bits in dirtyFlags and request a rebind. executeBindings then
 * reads and clears those bits and updates only the views they cover, with the author LiveData
 * watched through observable slot 0.
 */
package app.binding4;

import adv.Author;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.video.adapter.MovieAdapter;

import app.main.NoDataView;

import app.localvideo.RatingView;

import app.movies.VideoDetailViewModel;

import app.binding3.BindingAdapters;
import app.binding3.ImageLoader;

import app.listeners2.ClickForwarder;

import com.b.R;

public final class MovieDetailBindingImpl extends MovieDetailBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Forwards avatar clicks to onItemClick, which ignores the position.
     */
    @Nullable
    public final ClickForwarder clickHandler;
    @Nullable
    public static final SparseIntArray idToIndex;

    /**
     * Bit 1 means the author LiveData changed, bit 2 that viewModel was replaced, and bit 4 that a
     * full rebind was requested.
     */
    public long dirtyFlags;
    @NonNull
    public final ImageView coverImage;

    static {
        SparseIntArray sparseArray = new SparseIntArray();

        // Slots 7 to 13 hold views that have ids but no bindings. mapBindings puts the root at 0
        // and the bound views used below at 1 to 6.
        idToIndex = sparseArray;
        sparseArray.put(R.id.textView31, 7);
        sparseArray.put(R.id.cl_head, 8);
        sparseArray.put(R.id.iv_actor_head, 9);
        sparseArray.put(R.id.cl_movie_more, 10);
        sparseArray.put(R.id.tvName, 11);
        sparseArray.put(R.id.textView3, 12);
        sparseArray.put(R.id.constraintLayout, 13);
    }

    public MovieDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, (IncludedLayouts)null, idToIndex));
    }

    // Receives the views mapped once by the public constructor
    private MovieDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (ImageView) bindings[1],
                (NoDataView) bindings[6],
                (RecyclerView) bindings[5],
                (RatingView) bindings[4],
                (TextView) bindings[3]);

        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[8];
        ConstraintLayout startLayout = (ConstraintLayout) bindings[10];
        ConstraintLayout moreLayout = (ConstraintLayout) bindings[13];
        CardView starInfoView = (CardView) bindings[9];
        TextView textView31 = (TextView) bindings[7];
        TextView textView3 = (TextView) bindings[12];
        TextView tvNameView = (TextView) bindings[11];

        this.avatarView.setTag((Object)null);
        NestedScrollView scrollView = (NestedScrollView) bindings[0];

        scrollView.setTag((Object)null);
        this.coverImage = (ImageView) bindings[2];
        this.coverImage.setTag((Object)null);
        this.pagingList.setTag((Object)null);
        this.reviewList.setTag((Object)null);
        this.ratingView.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(view);
        this.clickHandler = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int n, View view) {
        VideoDetailViewModel detailViewModel = this.viewModel;
        // With no model, a click does nothing.
        if ((detailViewModel != null ? 1 : 0) != 0) {
            detailViewModel.setShowLoading(false);
        }
    }

    @Override
    public final void setViewModel(@Nullable VideoDetailViewModel videoDetailViewModel) {
        this.viewModel = videoDetailViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass reread the author data and fetch the adapter again.
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        int placeholderResId;
        String title;
        String avatar;
        String introduce;
        MovieAdapter adapter;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VideoDetailViewModel viewModel = this.viewModel;

        // Any of bits 1, 2 or 4 means the author data must be reread. For example, an author
        // emission gives flags 1: 1 & 7 reloads the image and texts, while 1 & 6 and 1 & 4 are
        // zero, so the adapters and click handling are untouched.
        long dataFlag = flags & 7L;

        if (dataFlag != 0L) {
            placeholderResId = com.fenvatra.R.drawable.img_app_hand_default;

            LiveData authorLive = viewModel != null ? viewModel.getSelectedSource() : null;
            // Registers slot 0 on the current model's LiveData, so a replaced model's old LiveData
            // is no longer followed. A null value clears the slot.
            updateLiveDataRegistration(0, authorLive);

            Author author = authorLive != null ? (Author) authorLive.getValue() : null;
            if (author != null) {
                introduce = author.getIntroduce();
                avatar = author.getAvatar();
                title = author.getName();
            } else {
                avatar = null;
                introduce = null;
                title = null;
            }
            // The adapter depends only on the model, so an author change alone does not fetch it
            // again.
            if ((flags & 6L) != 0L) {
                adapter = viewModel != null ? viewModel.getMovieAdapter() : null;
            } else {
                adapter = null;
            }
        } else {
            adapter = null;
            title = null;
            avatar = null;
            introduce = null;
            placeholderResId = 0;
        }

        if ((flags & 4) != 0L) {
            // Attached once per full rebind, because the handler reads the current model when
            // clicked.
            BindingAdapters.bindClickInterval(this.avatarView, 0, clickHandler);
        }
        if (dataFlag != 0L) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageView imageView = coverImage;
            String str = avatar;
            // Loads the author's avatar into the cover image with placeholderResId as the
            // placeholder. With no author, a null address is passed.
            imageLoader.loadImageSimple(imageView, str, placeholderResId);

            // The introduction text goes to ratingView and the name to titleText.
            TextViewBindingAdapter.setText(this.ratingView, introduce);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 6) != 0) {
            // Both views get the same adapter, which is null when no model is set.
            pagingList.setPagingAdapter(adapter);
            RecyclerView recyclerView = reviewList;
            BindingAdapters.bindRecyclerAdapter(recyclerView, adapter, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int n2) {
        boolean rebindRegistered = false;
        // Only slot 0, the author LiveData, is registered. Field id 0 means the whole value
        // changed; it sets bit 1 and returns true so that a rebind is scheduled.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData)obj;
        if (n2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                rebindRegistered = true;
            }
        }
        return rebindRegistered;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object obj) {
        boolean valueSet = false;
        // Accepts only id 42, the same id that setViewModel notifies.
        if (42 != variableId) {
            return false;
        }
        this.setViewModel((VideoDetailViewModel)obj);
        valueSet = true;
        return valueSet;
    }
}
