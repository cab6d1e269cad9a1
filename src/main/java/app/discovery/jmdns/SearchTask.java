/*
 * Runnable that runs search() on the manager state once the JmdnsManager has started; before that
 * it only logs an out-of-order error.
 */
package app.discovery.jmdns;

import connection.WhisperLog;

public final class SearchTask implements Runnable {
    public final JmdnsManager manager;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order search call. This should not happen", null);
        } else {
            manager.state.search();
        }
    }

    public SearchTask(JmdnsManager jmdnsManager) {
        this.manager = jmdnsManager;
    }
}
