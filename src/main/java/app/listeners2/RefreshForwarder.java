/*
 * Adapts a swipe-to-refresh gesture into a no-argument callback, so the receiver learns only that
 * a refresh was requested, with no position or source.
 */
package app.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshCallback callback;
    public final int position;

    public interface RefreshCallback {
        void onRefreshRequested();
    }

    public RefreshForwarder(RefreshCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onRefresh() {
        this.callback.onRefreshRequested();
    }
}
