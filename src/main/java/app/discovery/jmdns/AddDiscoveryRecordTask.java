/*
 * Runnable that passes one ServiceInfo to the shared manager state's addDiscoveryRecord, but only
 * once the JmdnsManager has started; before that it logs an out-of-order error and drops the
 * description.
 */
package app.discovery.jmdns;

import app.device.rpc.ServiceInfo;

import connection.WhisperLog;

public final class AddDiscoveryRecordTask implements Runnable {
    public final JmdnsManager manager;
    public final ServiceInfo description;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order addDiscoveryRecord call. This should not happen", null);
        } else {
            manager.state.addDiscoveryRecord(description);
        }
    }

    public AddDiscoveryRecordTask(JmdnsManager jmdnsManager, ServiceInfo description) {
        this.manager = jmdnsManager;
        this.description = description;
    }
}
