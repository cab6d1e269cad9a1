package callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.binding4.ListScreenBinding;
import ui.home.HomeListFragment;

/**
 * Pull-to-refresh listener of the home list (fragment_home_list): reloads the bound fragment's
 * first page. With no fragment bound the gesture does nothing; the loading state then ends the
 * header animation.
 */
public final class RefreshListener implements OnRefreshListener {
    public final RefreshHandler owner;

    public interface RefreshHandler {
    }

    public RefreshListener(RefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // owner must be a ListScreenBinding or the cast throws.
        HomeListFragment fragment = ((ListScreenBinding) this.owner).fragment;
        if (fragment != null) {
            fragment.refresh(false);
        }
    }
}
