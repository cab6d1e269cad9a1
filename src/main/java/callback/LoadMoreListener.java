package callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.binding4.ListScreenBinding;
import ui.home.HomeListFragment;

/**
 * Load-more listener of the home list (fragment_home_list): asks the bound fragment for its next
 * page. With no fragment bound the gesture does nothing.
 */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final LoadMoreHandler owner;

    public interface LoadMoreHandler {
    }

    public LoadMoreListener(LoadMoreHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // owner must be a ListScreenBinding or the cast throws.
        HomeListFragment fragment = ((ListScreenBinding) this.owner).fragment;
        if (fragment != null) {
            fragment.loadMore();
        }
    }
}
