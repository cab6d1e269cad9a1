/*
 * Shuts jmDNS down. It clears the search target, unregisters services, closes the client and
 * releases the state. It then reports the transport's devices as lost, empties both caches and
 * drops the references StartTask stored, before marking the manager stopped. A run while already
 * stopped is ignored.
 */
package app.discovery.jmdns;

import java.io.IOException;

import app.discovery2.DiscoveryUtil;

import connection.WhisperLog;

public final class StopTask implements Runnable {
    public final JmdnsManager manager;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logInfo("JmdnsManager", "Ignoring stop, already stopped.", null);
            return;
        }
        JmdnsManager.JmdnsState state =  manager.state;
        state.searchDevice = null;
        state.searchFilter = null;
        try {
            // An unregister failure is only logged, so close and release still run.
            state.jmdns.unregisterAllServices();
        } catch (Exception e) {
            WhisperLog.logError("JmdnsManager", "failed unregistering service", e);
        }
        try {
            WhisperLog.logInfo("JmdnsManager", "Stopping JMDNS", null);
            state.jmdns.close();
        } catch (IOException e) {
            WhisperLog.logError("JmdnsManager", "Failed to stop JMDNS", e);
            WhisperLog.recordMetric(null, "JMDNS_STOP_FAILURE", WhisperLog.LogSink.MetricType.COUNTER, 1.0);
        } finally {
            // Cleanup
            state.release();
        }
        // Runs before transport users discoverer and sink are cleared below, since it is passed
        // all three.
        DiscoveryUtil.handleDevicesLost(state.transport, state.discoverer, state.sink);
        state.clearDiscoveredCache();
        state.jmdns = null;
        state.discoverer = null;
        state.deviceStore = null;
        state.sink = null;
        state.clearCache();
        manager.started = false;
    }

    public StopTask(JmdnsManager jmdnsManager) {
        this.manager = jmdnsManager;
    }
}
