package app.listeners2;

import app.binding2.ShowDetailBinding;

import app.home.ShortVideoViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ResumeListener implements OnRefreshListener {
    public final ResumableHost owner;

    public interface ResumableHost {
    }

    public ResumeListener(ResumableHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // owner must be a ShowDetailBinding or the cast throws; with no view model set the refresh
        // is ignored.
        ShortVideoViewModel vm = ((ShowDetailBinding) this.owner).mViewModel;
        if (vm != null) {
            vm.loadShortVideos(true);
        }
    }
}
