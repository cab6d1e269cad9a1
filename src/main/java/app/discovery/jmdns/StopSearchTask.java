/*
 * Ends a search on the started manager. It resets the jmDNS state, tells the DiscoveryManager2's
 * registrar that the search for this transport's id is complete, then invokes the registrar's
 * callbacks with a DiscoverableCompleteCallback for the transport. Before start it only logs an
 * out-of-order error.
 */
package app.discovery.jmdns;

import app.device.rpc.DiscoveryService;

import app.discovery.Discoverer;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.discovery.DiscoverableCompleteCallback;
import app.discovery.RegistrarService;

import connection.WhisperLog;

public final class StopSearchTask implements Runnable {
    public final JmdnsManager manager;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order stopSearch call. This should not happen", null);
        } else {
            manager.state.resetState();

            final Discoverer discoverer = manager.state.discoverer;
            final DiscoveryTransport discoveryTransport = manager.state.transport;
            final RegistrarService registrarService = ((DiscoveryManager2) discoverer).host;
            // The discoverer must be a DiscoveryManager2; onSearchComplete is notified before the
            // callbacks run, and both come after resetState.
            registrarService.callbackManager.onSearchComplete(discoveryTransport.getId());
            DiscoverableCompleteCallback callback = new DiscoverableCompleteCallback(discoveryTransport);
            DiscoveryService.DiscoveryClient.ClientFactory clientFactory = RegistrarService.callbackLock;
            registrarService.invokeCallbacks(callback);
        }
    }

    public StopSearchTask(JmdnsManager jmdnsManager) {
        this.manager = jmdnsManager;
    }
}
