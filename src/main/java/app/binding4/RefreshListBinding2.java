/*
 * Abstract binding for a swipe-to-refresh list screen. It holds the root, list and refresh views
 * and exposes a SearchResultFragment, a UserViewModel and a layout manager as bindable variables.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.observers.SearchResultFragment;
import app.settings2.UserViewModel;

public abstract class RefreshListBinding2
        extends androidx.databinding.ViewDataBinding {

    @Bindable
    public SearchResultFragment viewModel;

    @Bindable
    public UserViewModel headerState;

    @Bindable
    public RecyclerView.LayoutManager layoutManager;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListBinding2(Object _bindingComponent, View _root, ConstraintLayout rootContainer, RecyclerView listView, SwipeRefreshLayout refreshLayout) {
        // Reserves two observable-field slots; rootContainer becomes rootLayout.
        super(_bindingComponent, _root, 2);
        this.rootLayout = rootContainer;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }
}
