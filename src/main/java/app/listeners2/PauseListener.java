package app.listeners2;

import app.binding2.ShowDetailBinding;

import app.home.ShortVideoViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class PauseListener implements OnLoadMoreListener {
    public final PausableHost owner;

    public interface PausableHost {
    }

    public PauseListener(PausableHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // owner must be a ShowDetailBinding or the cast throws; with no view model set the load
        // is ignored.
        ShortVideoViewModel vm = ((ShowDetailBinding) this.owner).mViewModel;
        if (vm != null) {
            vm.loadShortVideos(false);
        }
    }
}
