/*
 * Declares the views of the search history section and its four bindable values. A concrete
 * subclass maps the layout, passes the eight views in constructor order and implements the four
 * setters. The setter names differ from the field names, but each takes the type of exactly one
 * field.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.SearchViewModel;
import app.search.SearchActivity;
import app.settings2.UserViewModel;

/**
 * Base of the search history section (include_search_hot): the expand toggle, the history list in
 * its height-capped container, the hot list, and the four variables. The 4 passed to super are
 * the observed slots: userLive, loading, items, empty.
 */
public abstract class SearchHotBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout toggleButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout headerView;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView clearCacheIcon;
    @NonNull
    public final RecyclerView hotList;
    @NonNull
    public final RecyclerView decorationList;
    @NonNull
    public final TextView expandLabel;
    @Bindable
    @Nullable
    public UserViewModel userViewModel;
    @Bindable
    @Nullable
    public SearchViewModel viewModel;
    @Bindable
    @Nullable
    public RecyclerView.LayoutManager layoutManager;
    @Bindable
    @Nullable
    public SearchActivity searchActivity;

    public SearchHotBinding(Object bindingComponent, View root, ConstraintLayout toggleButton,
            ConstraintLayout container, ConstraintLayout headerView, ImageView arrowIcon,
            ImageView clearCacheIcon, RecyclerView hotList, RecyclerView decorationList,
            TextView expandLabel) {
        super(bindingComponent, root, 4);
        // Three ConstraintLayouts, two ImageViews and two RecyclerViews arrive as same-typed
        // neighbours, so a swapped argument still compiles and binds the wrong view.
        this.toggleButton = toggleButton;
        this.container = container;
        this.headerView = headerView;
        this.arrowIcon = arrowIcon;
        this.clearCacheIcon = clearCacheIcon;
        this.hotList = hotList;
        this.decorationList = decorationList;
        this.expandLabel = expandLabel;
    }

    /**
     * Takes a UserViewModel, the type of userViewModel.
     */
    public abstract void setItemState(@Nullable UserViewModel itemState);

    /**
     * Takes a SearchViewModel, the type of viewModel.
     */
    public abstract void setViewState(@Nullable SearchViewModel viewState);

    /**
     * Same type as the layoutManager field; null is allowed by the annotation.
     */
    public abstract void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager);

    /**
     * Takes a SearchActivity, the type of searchActivity.
     */
    public abstract void setExpandState(@Nullable SearchActivity expandState);
}
