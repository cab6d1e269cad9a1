package app.listeners2;

import app.binding2.ShowDetailBinding;

import app.home.ShortVideoViewModel;

import lifecycle2.AttachListener;

import session.Logger2;

public final class PauseListener implements AttachListener {
    public final PausableHost owner;

    public interface PausableHost {
    }

    public PauseListener(PausableHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onAttach(Logger2 lifecycle) {
        // owner must be a ShowDetailBinding or the cast throws; with no view model set the attach
        // is ignored.
        ShortVideoViewModel vm = ((ShowDetailBinding) this.owner).shortVideoViewModel;
        if (vm != null) {
            vm.loadShortVideos(false);
        }
    }
}
