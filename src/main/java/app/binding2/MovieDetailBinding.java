/*
 * Binds a movie detail screen by pushing a MovieActivity's LiveData for the loading state, the
 * movie, its cast and its actors, plus a UserViewModel's VIP flag, into the header views, rating
 * bar, two lists and the ad banner. setVariable and the LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads just the sources whose bits are set, and updates only the views that depend on
 * them. The back button finishes the activity and pull-to-refresh reloads it, through the two
 * forwarder callbacks this class implements.
 */
package app.binding2;

import adv.Movie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import adapter.ItemAdapter;
import adapter.ItemCallbacks;
import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.listeners2.RefreshForwarder;
import app.settings2.UserViewModel;
import app.ui.MovieActivity;

import com.app.R;

import java.util.List;

/**
 * Implements both forwarder callbacks so the listeners built in the constructor can call back into
 * this binding.
 */
public final class MovieDetailBinding extends DetailBindingBase implements ClickForwarder.ItemClickCallback, RefreshForwarder.RefreshCallback {
    
    @Nullable
    public static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Places the view with id scrollView in slot 15 of the array that mapBindings fills; the
        // constructor casts that slot to NestedScrollView.
        VIEWS_WITH_IDS.put(R.id.scrollView, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 13 of the mapped views; executeBindings fills it with the cast list and the item
     * callbacks.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // listeners
    @Nullable
    public final ClickForwarder clickListener;
    /**
     * Handed to refreshLayout on the first full rebind; its requests arrive here as
     * onRefreshRequested.
     */
    @Nullable
    public final RefreshForwarder changeListener;

    /**
     * Maps 16 view slots from root, then hands the array to the private constructor, which casts
     * each slot to its view type.
     */
    public MovieDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, VIEWS_WITH_IDS));
    }
    private MovieDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.gms.ads.AdView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (com.shehuan.niv.RadiusImageView) bindings[4]
            , (android.widget.RatingBar) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing each tag removes the binding markers that mapBindings matched on; slot 0, the
        // root ConstraintLayout, is cleared too but is not kept in a field.
        this.adView.setTag(null);
        this.backButton.setTag(null);
        this.cover.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[13];
        this.recyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.viewPager.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.viewPageLayout.setTag(null);
        this.viewPagerLayout.setTag(null);
        this.genresText.setTag(null);
        this.dateText.setTag(null);
        // Registers this binding on root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        changeListener = new RefreshForwarder(this, 2);
        // Marks everything dirty; the views are actually filled when the requested rebind runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-rebind bit: every mask tested in executeBindings includes it,
                // so all reads and view updates run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a change bit is still waiting for executeBindings, which resets the
            // field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each known id stores the variable, sets its bit, notifies observers of that property and
        // schedules a rebind; an unknown id changes nothing and returns false. Ids 17 and 18 are
        // also used by SearchBarBinding for its presenter and activity.
        boolean variableSet = true;
        if (1 == variableId) {
            this.adapter = (ItemAdapter) variable;
            synchronized(this) {
                // 0x20 is tested together with the actors in mask 0x2b0, so a new adapter re-feeds
                // the actor list.
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else if (38 == variableId) {
            this.callbacks = (ItemCallbacks) variable;
            synchronized(this) {
                // 0x40 is in mask 0x2c4, so new callbacks re-feed the cast list.
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(38);
            super.requestRebind();
        }
        else if (18 == variableId) {
            this.activity = (MovieActivity) variable;
            synchronized(this) {
                // 0x80 is in every activity-based mask, so a new activity re-reads loading, cast,
                // movie and actors and moves the LiveData registrations to its objects.
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        }
        else if (17 == variableId) {
            this.viewModel = (UserViewModel) variable;
            synchronized(this) {
                // 0x100 appears only in mask 0x301, the VIP check.
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used with updateLiveDataRegistration in executeBindings: 0 VIP, 1
        // loading, 2 cast, 3 movie, 4 actors. Only fieldId 0, a whole-value change, is handled;
        // returning true tells the base class a rebind is due.
        switch (localFieldId) {
            case 0 :
                // viewModel.vipLive
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // activity.loading
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // activity.cast
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                // activity.movie
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 4 :
                // activity.actors
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        // Unknown local ids schedule nothing.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the pass works with one consistent set even if
        // setVariable runs meanwhile.
        ItemAdapter adapter = this.adapter;
        ItemCallbacks callbacks = this.callbacks;
        MovieActivity activity = this.activity;
        UserViewModel viewModel = this.viewModel;
        // placeholder shown while the cover loads
        int coverPlaceholder = (dirtyFlags & 0x288L) != 0 ? com.fenvatra.R.drawable.img_default_movie : 0;
        List activityCastGetValue;
        boolean activityCastNotNull;
        String activityMovieObjectTitle;
        String activityMovieObjectCoverUrl;
        boolean activityMovieObjectNotNull;
        float activityMovieObjectScoreHalf;
        boolean activityActorsNotNull;
        String activityMovieObjectGenres;
        String activityMovieObjectDescription;
        String activityMovieObjectYear;
        boolean activityLoadingGetValue;
        List activityActorsGetValue;

        // 0x2fe covers every activity, adapter and callbacks bit plus full rebind; when none of
        // them is set, all activity-derived locals fall to their empty defaults.
        if ((dirtyFlags & 0x2feL) != 0) {
            // 0x282 means full rebind, new activity or loading changed; a null activity or a
            // missing value unboxes to false.
            if ((dirtyFlags & 0x282L) != 0) {
                // read activity.loading
                LiveData activityLoading = null;
                if (activity != null) {
                    activityLoading = activity.loading;
                }
                // Re-registering with the current LiveData, or with null, keeps slot 1 pointing at
                // the activity now bound, so a replaced activity no longer drives this view.
                updateLiveDataRegistration(1, activityLoading);
                activityLoadingGetValue = ViewDataBinding.safeUnbox(activityLoading != null ? (Boolean) activityLoading.getValue() : null);
            }
            else {
                activityLoadingGetValue = false;
            }
            // 0x2c4 also includes the callbacks bit, because the cast list is bound again whenever
            // new callbacks arrive, even if the list itself did not change.
            if ((dirtyFlags & 0x2c4L) != 0) {
                // read activity.cast
                LiveData activityCast = null;
                if (activity != null) {
                    activityCast = activity.cast;
                }
                updateLiveDataRegistration(2, activityCast);
                if (activityCast != null) {
                    activityCastGetValue = (List) activityCast.getValue();
                }
                else {
                    activityCastGetValue = null;
                }
                // The null test only matters for the visibility of viewPagerLayout, so it skips
                // the callbacks-only case; 0x800 or 0x400 records the outcome in the local flags
                // for use below.
                if ((dirtyFlags & 0x284L) != 0) {
                    activityCastNotNull = activityCastGetValue != null;
                    if (activityCastNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                else {
                    activityCastNotNull = false;
                }
            }
            else {
                activityCastGetValue = null;
                activityCastNotNull = false;
            }
            // 0x288 means full rebind, new activity or movie changed; a null movie leaves every
            // text null and the score at 0.
            if ((dirtyFlags & 0x288L) != 0) {
                // read activity.movie
                LiveData activityMovie = null;
                if (activity != null) {
                    activityMovie = activity.movie;
                }
                updateLiveDataRegistration(3, activityMovie);
                Movie activityMovieObject = null;
                if (activityMovie != null) {
                    activityMovieObject = (Movie) activityMovie.getValue();
                }
                float activityMovieObjectScore;
                if (activityMovieObject != null) {
                    activityMovieObjectTitle = activityMovieObject.getTitle();
                    activityMovieObjectScore = activityMovieObject.getScore();
                    activityMovieObjectDescription = activityMovieObject.getDescription();
                    activityMovieObjectCoverUrl = activityMovieObject.getCoverUrl();
                    activityMovieObjectYear = activityMovieObject.getVideoDate();
                    activityMovieObjectGenres = activityMovieObject.getGenres();
                }
                else {
                    activityMovieObjectDescription = null;
                    activityMovieObjectGenres = null;
                    activityMovieObjectCoverUrl = null;
                    activityMovieObjectTitle = null;
                    activityMovieObjectYear = null;
                    activityMovieObjectScore = 0.0F;
                }
                activityMovieObjectNotNull = activityMovieObject != null;
                // 0x8000 marks a present movie, so the description-length check below only reads a
                // real description.
                if (activityMovieObjectNotNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                // the score is shown on a five-star bar
                activityMovieObjectScoreHalf = activityMovieObjectScore / 2.0F;
            }
            else {
                activityMovieObjectDescription = null;
                activityMovieObjectGenres = null;
                activityMovieObjectCoverUrl = null;
                activityMovieObjectTitle = null;
                activityMovieObjectYear = null;
                activityMovieObjectNotNull = false;
                activityMovieObjectScoreHalf = 0.0F;
            }
            // 0x2b0 includes the adapter bit, since the actor list is bound again whenever a new
            // adapter is set.
            if ((dirtyFlags & 0x2b0L) != 0) {
                // read activity.actors
                LiveData activityActors = null;
                if (activity != null) {
                    activityActors = activity.actors;
                }
                updateLiveDataRegistration(4, activityActors);
                if (activityActors != null) {
                    activityActorsGetValue = (List) activityActors.getValue();
                }
                else {
                    activityActorsGetValue = null;
                }
                // 0x290 leaves out the adapter bit: a new adapter alone does not change whether
                // viewPager is shown.
                if ((dirtyFlags & 0x290L) != 0) {
                    activityActorsNotNull = activityActorsGetValue != null;
                    if (activityActorsNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                else {
                    activityActorsNotNull = false;
                }
            }
            else {
                activityActorsGetValue = null;
                activityActorsNotNull = false;
            }
        }
        else {
            activityMovieObjectYear = null;
            activityActorsGetValue = null;
            activityMovieObjectDescription = null;
            activityMovieObjectGenres = null;
            activityMovieObjectCoverUrl = null;
            activityCastGetValue = null;
            activityMovieObjectTitle = null;
            activityMovieObjectNotNull = false;
            activityLoadingGetValue = false;
            activityMovieObjectScoreHalf = 0.0F;
            activityCastNotNull = false;
            activityActorsNotNull = false;
        }
        // 0x301 means full rebind, new viewModel or VIP value changed.
        long vipFlags = dirtyFlags & 0x301L;
        boolean viewModelNotVip;
        if (vipFlags != 0) {
            // read viewModel.vipLive
            LiveData viewModelVipLive = null;
            if (viewModel != null) {
                viewModelVipLive = viewModel.getVipLive();
            }
            updateLiveDataRegistration(0, viewModelVipLive);
            // A null viewModel or null value gives true; only a VIP value of true gives false.
            viewModelNotVip = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelVipLive != null
                    ? (Boolean) viewModelVipLive.getValue() : null)));
        }
        else {
            viewModelNotVip = false;
        }
        // Each flag is true only for a present, non-empty value: a cast of 3 entries gives true,
        // while an empty or null list gives false.
        boolean castVisible = (dirtyFlags & 0x800L) != 0 && (activityCastGetValue != null ? activityCastGetValue.size() : 0) > 0;
        boolean actorsNotEmpty = (dirtyFlags & 0x2000L) != 0 && (activityActorsGetValue != null ? activityActorsGetValue.size() : 0) > 0;
        boolean descriptionNotEmpty = (dirtyFlags & 0x8000L) != 0 && (activityMovieObjectDescription != null ? activityMovieObjectDescription.length() : 0) > 0;
        long castFlags = dirtyFlags & 0x284L;
        // When the cast was not re-checked this pass the value goes unused, because castFlags also
        // gates the bindVisible call at the end.
        if (castFlags == 0 || !activityCastNotNull) {
            castVisible = false;
        }
        long actorsFlags = dirtyFlags & 0x290L;
        boolean actorsVisible;
        if (actorsFlags != 0) {
            // Shown only for a non-null, non-empty actor list.
            actorsVisible = activityActorsNotNull && actorsNotEmpty;
        }
        else {
            actorsVisible = false;
        }
        long movieFlags = dirtyFlags & 0x288L;
        boolean descriptionVisible;
        if (movieFlags != 0) {
            // Drives both descriptionText and viewPageLayout, so a movie with an empty description
            // hides both.
            descriptionVisible = activityMovieObjectNotNull && descriptionNotEmpty;
        }
        else {
            descriptionVisible = false;
        }

        // Each view update below runs only when one of its inputs was re-read, so views whose
        // inputs did not change are not touched.
        if (vipFlags != 0) {
            BindingAdapters.bindVisible(this.adView, viewModelNotVip);
        }
        // Insets, the back-button click and the refresh listener are attached only on a full
        // rebind, which follows construction or invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {
                BindingAdapters.bindNavBarInsets(this.adView, false, true, false);
                BindingAdapters.bindStatusBarInsets(this.backButton, false, true, false);
                // Clicks from backButton reach onItemClick, which finishes the activity.
                BindingAdapters.bindClickInterval(this.backButton, 0, this.clickListener);
                BindingAdapters.bindNavBarInsets(this.rootLayout, true, false, false);
                BindingAdapters.bindRefreshListener(this.refreshLayout, this.changeListener);
        }
        if (movieFlags != 0) {
                BindingAdapters.bindImageUrl(this.cover, activityMovieObjectCoverUrl, coverPlaceholder);
                RatingBarBindingAdapter.setRating(this.ratingBar, activityMovieObjectScoreHalf);
                BindingAdapters.bindVisible(this.descriptionText, descriptionVisible);
                TextViewBindingAdapter.setText(this.descriptionText, activityMovieObjectDescription);
                TextViewBindingAdapter.setText(this.titleText, activityMovieObjectTitle);
                BindingAdapters.bindVisible(this.viewPageLayout, descriptionVisible);
                // genresText and dateText follow whether a movie is present, not their own text,
                // so a movie with no genres still shows an empty genresText.
                BindingAdapters.bindVisible(this.genresText, activityMovieObjectNotNull);
                TextViewBindingAdapter.setText(this.genresText, activityMovieObjectGenres);
                BindingAdapters.bindVisible(this.dateText, activityMovieObjectNotNull);
                TextViewBindingAdapter.setText(this.dateText, activityMovieObjectYear);
        }
        if ((dirtyFlags & 0x2c4L) != 0) {
                // The cast list goes into the slot-13 list together with the callbacks; a null
                // list is passed when the activity has no cast value.
                BindingAdapters.bindRecyclerAdapter(this.recyclerView, callbacks, activityCastGetValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {
                BindingAdapters.bindRefreshing(this.refreshLayout, activityLoadingGetValue);
        }
        if (actorsFlags != 0) {
                BindingAdapters.bindVisible(this.viewPager, actorsVisible);
        }
        if ((dirtyFlags & 0x2b0L) != 0) {
                // The actor list and the adapter go to viewPager, whose visibility is set
                // separately from actorsVisible.
                BindingAdapters.bindRecyclerAdapter(this.viewPager, adapter, activityActorsGetValue);
        }
        if (castFlags != 0) {
                BindingAdapters.bindVisible(this.viewPagerLayout, castVisible);
        }
    }

    @Override
    public final void onItemClick(int sourceIndex, android.view.View item) {
        // localize variables for thread safety
        MovieActivity activity = this.activity;
        // Any click routed here closes the activity, whatever its sourceIndex; a binding with no
        // activity ignores it.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void onRefreshRequested() {
        // localize variables for thread safety
        MovieActivity activity = this.activity;
        // Pull-to-refresh asks the activity to reload; a request that arrives before an activity
        // is set is dropped.
        if (activity != null) {
            activity.reload();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
