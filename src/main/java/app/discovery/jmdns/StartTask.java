/*
 * Starts jmDNS discovery. It stores the discoverer, its DeviceStore and the sink in the shared
 * state, creates the service listener if there is none, and takes a Wi-Fi multicast lock. It then
 * opens an MdnsClient on the multicast address, starts a search and adds the local description as
 * a discovery record. manager.started becomes true only if none of this throws IOException. On
 * failure the state is released and a start-failure metric is counted, and a run while already
 * started is ignored.
 */
package app.discovery.jmdns;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import app.device.rpc.DeviceService3;
import app.discovery.DeviceStore;
import app.discovery.Discoverer;
import app.discovery.DiscoveryManager2;

import connection.WhisperLog;
import connection.WhisperLinkUtil;

import mdnsimpl.MdnsClient;

import net.MulticastAddress;

public final class StartTask implements Runnable {
    public final JmdnsManager manager;
    public final Discoverer config;
    public final DeviceService3 sink;

    @Override
    public final void run() {
        boolean isStarted = false;
        if (manager.started) {
            WhisperLog.logInfo("JmdnsManager", "Ignoring start, already started.", null);
            return;
        }
        JmdnsManager.JmdnsState state =  manager.state;
        Discoverer discoverer = this.config;
        // config must be a DiscoveryManager2, since its devices field is read through a cast.
        DeviceStore deviceStore = ((DiscoveryManager2) discoverer).devices;
        DeviceService3 deviceService3 = this.sink;
        state.discoverer = discoverer;
        state.deviceStore = deviceStore;
        state.sink = deviceService3;
        WhisperLog.logInfo("JmdnsManager", "Starting JMDNS", null);
        // An existing listener is reused; a new one is built only when none exists, from the
        // state's transport, cache and the discoverer just stored.
        if (state.listener == null) {
            WhisperLog.logInfo("JmdnsManager", "Fresh start, creating JmdnsServiceListener", null);
            state.listener = new JmdnsServiceListener(
                state.transport, state.cache, state.discoverer);
        }
        try {
            // A held lock is reused; a new one is created and acquired only when there is none or
            // it is no longer held, since Android filters Wi-Fi multicast packets that mDNS needs
            // unless such a lock is held.
            if (state.multicastLock == null || !state.multicastLock.isHeld()) {
                state.multicastLock = ((WifiManager) state.context.getSystemService("wifi"))
                    .createMulticastLock("WP JMDNS Explorer");
                state.multicastLock.acquire();
                WhisperLog.logFine("JmdnsManager", "Multicast Lock acquired", null);
            }
            InetAddress inetAddress = InetAddress.getByName(MulticastAddress.getAddress());
            state.jmdns = new MdnsClient(inetAddress);
            state.search();
            state.addDiscoveryRecord(WhisperLinkUtil.createLocalDescription());
            isStarted = true;
        } catch (IOException e) {
            WhisperLog.logError("JmdnsManager", "Failed to initialize JMDNS", e);
            state.release();
            WhisperLog.recordMetric(null, "JMDNS_START_FAILURE", WhisperLog.LogSink.MetricType.COUNTER, 1.0);
        }
        // Written after the try, so it stays false when start failed and the other tasks keep
        // rejecting calls.
        manager.started = isStarted;
    }

    public StartTask(JmdnsManager jmdnsManager, Discoverer discoverer, DeviceService3 deviceService3) {
        this.manager = jmdnsManager;
        this.config = discoverer;
        this.sink = deviceService3;
    }
}
