/*
 * Runnable that calls clearDiscoveredCache on the started manager's state; when the manager has
 * not started it only logs an out-of-order error and changes nothing.
 */
package app.discovery.jmdns;

import connection.WhisperLog;

public final class ClearDiscoveredCacheTask implements Runnable {
    public final JmdnsManager manager;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order clearDiscoveredCache call. This should not happen", null);
        } else {
            manager.state.clearDiscoveredCache();
        }
    }

    public ClearDiscoveredCacheTask(JmdnsManager jmdnsManager) {
        this.manager = jmdnsManager;
    }
}
