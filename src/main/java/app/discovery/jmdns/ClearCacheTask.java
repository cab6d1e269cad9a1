/*
 * Runnable that clears the started manager state's cache; when the manager has not started it only
 * logs an out-of-order error and leaves the state untouched.
 */
package app.discovery.jmdns;

import connection.WhisperLog;

public final class ClearCacheTask implements Runnable {
    public final JmdnsManager manager;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order clearCacheForDiscoveryManager2 call. This should not happen", null);
        } else {
            manager.state.clearCache();
        }
    }

    public ClearCacheTask(JmdnsManager jmdnsManager) {
        this.manager = jmdnsManager;
    }
}
