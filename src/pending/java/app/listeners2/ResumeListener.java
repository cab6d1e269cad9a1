package app.listeners2;

import app.binding2.ShowDetailBinding;

import app.home.ShortVideoViewModel;

import lifecycle2.DetachListener;

import session.Logger2;

public final class ResumeListener implements DetachListener {
    public final ResumableHost owner;

    public interface ResumableHost {
    }

    public ResumeListener(ResumableHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onDetach(Logger2 lifecycle) {
        // owner must be a ShowDetailBinding or the cast throws; with no view model set the detach
        // is ignored.
        ShortVideoViewModel vm = ((ShowDetailBinding) this.owner).shortVideoViewModel;
        if (vm != null) {
            vm.loadShortVideos(true);
        }
    }
}
