/*
 * Binds a VideoDetailViewModel to a movie review layout. The current movie LiveData fills the
 * title, score, rating bar, info line and description, and the actor list LiveData with the
 * model's ActorAdapter fills a RecyclerView. The two LiveData slots and setViewModel each set
 * their own bit in dirtyFlags. executeBindings recomputes only the values whose bits are set and
 * then applies them. Clicks on the cover image turn off the model's player hint.
 */
package app.binding4;

import adv.Movie;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;

import app.movies.VideoDetailViewModel;

import app.video.adapter.ActorAdapter;

import com.b.R;

import java.util.List;

public final class ReviewBindingImpl extends ReviewBinding implements ClickForwarder.ItemClickCallback {

    /**
     * Gives the views that have ids but no bindings slots 8 to 10. The root ScrollView is slot 0,
     * and the bound views sit at 1 to 7.
     */
    @Nullable
    public static final SparseIntArray idToIndex;
    /**
     * Bit 1 means the current movie changed, bit 2 the actor list, bit 4 a replaced viewModel, and
     * bit 8 a full rebind. The masks below combine these: 13 covers bits 1, 4 and 8, and 14 covers
     * bits 2, 4 and 8.
     */
    public long dirtyFlags;
    @Nullable
    public final ClickForwarder clickHandler;
    @NonNull
    public final ImageView coverImage;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        idToIndex = sparseArray;

        sparseArray.put(R.id.textView31, 8);
        sparseArray.put(R.id.v_actor_line, 9);
        sparseArray.put(R.id.textView35, 10);
    }

    public ReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, (IncludedLayouts)null, idToIndex));
    }

    // Receives the views mapped once by the public constructor
    private ReviewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (RatingBar) bindings[3],
                (RecyclerView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (View) bindings[9]);

        this.dirtyFlags = -1L;
        TextView textView31 = (TextView) bindings[8];
        TextView textView35 = (TextView) bindings[10];
        ScrollView scrollView = (ScrollView) bindings[0];

        scrollView.setTag((Object)null);
        // Kept in this class so executeBindings can give it the click handler.
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag((Object)null);
        this.ratingBar.setTag((Object)null);
        this.actorRecycler.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.scoreText.setTag((Object)null);
        this.infoText.setTag((Object)null);
        this.descriptionText.setTag((Object)null);
        this.setRootTag(view);
        this.clickHandler = new ClickForwarder(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        VideoDetailViewModel videoDetailViewModel = this.viewModel;
        // The click position is ignored, and with no model nothing happens.
        if ((videoDetailViewModel != null)) {
            videoDetailViewModel.setShowPlayerHint(false);
        }
    }

    @Override
    public final void setViewModel(@Nullable VideoDetailViewModel videoDetailViewModel) {
        this.viewModel = videoDetailViewModel;
        synchronized (this) {
            // Bit 4 falls under both mask 13 and mask 14, so a new model refreshes the movie texts
            // and the actors alike.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dataValue;
        synchronized (this) {
            dataValue = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        VideoDetailViewModel videoDetailViewModel = this.viewModel;
        List value;
        float rating = 0.0f;
        String title = null;
        boolean visValue;
        String description;
        String scoreStr;
        String info;
        ActorAdapter actorAdapter;

        // Any set bit means some value is rebuilt, and the sub-masks decide which.
        long flagValue = dataValue & 15L;

        if (flagValue != 0L) {
            // Starts visible and is cleared below when the score is not positive.
            visValue = true;
            long adapterFlag = dataValue & 14L;

            if (adapterFlag != 0L) {
                LiveData actorListLive;

                if (videoDetailViewModel != null) {
                    actorAdapter = videoDetailViewModel.getActorAdapter();
                    actorListLive = videoDetailViewModel.getActorList();
                } else {
                    actorAdapter = null;
                    actorListLive = null;
                }
                // Slot 1 follows the actor list. A null value clears it.
                updateLiveDataRegistration(1, actorListLive);

                value = actorListLive != null ? (List) actorListLive.getValue() : null;
            } else {
                actorAdapter = null;
                value = null;
            }
            long moveFlag = dataValue & 13L;

            if (moveFlag != 0L) {
                LiveData currLive;
                if (videoDetailViewModel != null) {
                    currLive = videoDetailViewModel.getCurrentMovie();
                } else {
                    currLive = null;
                }
                // Slot 0 follows the current movie, and registering again drops the LiveData of a
                // replaced model.
                updateLiveDataRegistration(0, currLive);

                Movie curr = currLive != null ? (Movie) currLive.getValue() : null;
                String movieTitle;
                String infoLine = null;
                float score;
                if (curr != null) {
                    movieTitle = curr.getTitle();
                    description = curr.getDescription();
                    infoLine = curr.getCountry();
                    // Joins area, the part of the release date before the first "-" and the genres
                    int dashIndex = kotlin.text.StringsKt.indexOf(curr.getVideoDate(), "-", 0, false);
                    String year;
                    // With no dash the year is empty and is left out, as is a blank year.
                    if (dashIndex >= 0) {
                        year = curr.getVideoDate().substring(0, dashIndex);
                    } else {
                        year = "";
                    }
                    if (!kotlin.text.StringsKt.isBlank(year)) {
                        if (!kotlin.text.StringsKt.isBlank(infoLine)) {
                            // Example: country "C", date "Y-M-D" and genres "Drama,Crime" give "C
                            // · Y · Drama · Crime". With a blank country, the line starts at the
                            // year.
                            infoLine = infoLine + " \u00b7 " + year;
                        } else {
                            infoLine = year;
                        }
                    }
                    if (!kotlin.text.StringsKt.isBlank(curr.getGenres())) {
                        if (!kotlin.text.StringsKt.isBlank(infoLine)) {
                            infoLine = new StringBuilder(infoLine).append(" \u00b7 ")
                                    .append(kotlin.text.StringsKt.replace(curr.getGenres(), ",", " \u00b7 ", false)).toString();
                        } else {
                            infoLine = kotlin.text.StringsKt.replace(curr.getGenres(), ",", " \u00b7 ", false);
                        }
                    }
                    score = curr.getScore();
                } else {
                    // With no movie, the title and description are null and the score is 0, so the
                    // score views are hidden.
                    score = 0.0f;
                    movieTitle = null;
                    description = null;
                }
                scoreStr = String.valueOf(score);
                // Testing !(score > 0) means a NaN score also hides the rating bar and the score
                // text.
                if (!(score > 0.0f)) {
                    visValue = false;
                }
                // The score is halved for the bar, so a score of 7.0 shows "7.0" as text and 3.5
                // on the rating bar.
                rating = score / 2.0f;
                info = infoLine;
                title = movieTitle;
            } else {
                // These values are not applied, because the movie views update only under mask 13.
                visValue = false;
                info = null;
                description = null;
                scoreStr = null;
            }
        } else {
            actorAdapter = null;
            value = null;
            visValue = false;
            info = null;
            description = null;
            scoreStr = null;
        }

        // The click handler is attached only on a full rebind, since it reads the model when
        // clicked.
        if ((dataValue & 8L) != 0L) {
            BindingAdapters.bindClickInterval(this.coverImage, 0, (ClickForwarder)this.clickHandler);
        }
        if ((dataValue & 13L) != 0L) {
            // Visibility, rating and texts are set together whenever the movie, the model or a
            // full rebind is pending.
            BindingAdapters.bindVisible(this.ratingBar, visValue);
            RatingBarBindingAdapter.setRating(this.ratingBar, rating);
            TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.bindVisible(this.scoreText, visValue);
            TextViewBindingAdapter.setText(this.scoreText, scoreStr);
            TextViewBindingAdapter.setText(this.infoText, info);
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }

        if ((dataValue & 14L) != 0L) {
            RecyclerView recyclerView = this.actorRecycler;
            // Passes both the adapter and the current list to the shared adapter helper.
            BindingAdapters.bindRecyclerAdapter(recyclerView, actorAdapter, value);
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
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object obj, int n2) {
        boolean isBindChanged = true;
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData)obj;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    break;
                }
                isBindChanged = false;
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData)obj;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    break;
                }
                isBindChanged = false;
            }
            default:
                return false;
        }
        return isBindChanged;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object obj) {
        boolean valueSet = true;
        // Only variable id 42, the id that setViewModel notifies, is accepted.
        if (42 == variableId) {
            this.setViewModel((VideoDetailViewModel)obj);
            valueSet = true;
        } else {
            valueSet = false;
        }
        return valueSet;
    }
}
