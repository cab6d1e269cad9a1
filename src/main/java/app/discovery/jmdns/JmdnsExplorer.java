/*
 * Adapts an mDNS discovery engine to the DiscoveryTransport interface by posting named tasks to
 * the shared thread pool, so callers never block on network work. Every task is built on one
 * lazily created JmdnsManager. attach stores the discovery callback and listener and then starts,
 * and connection changes start or stop discovery depending on the wifi/ethernet flag. The enabled
 * flag gates both starting and stopping. attach must run before a start, because the start task
 * captures the callback and listener at the moment it is posted.
 */
package app.discovery.jmdns;

import android.content.Context;

import app.device.rpc.Device;
import app.device.rpc.DeviceService3;
import app.device.rpc.ServiceInfo;
import app.discovery.DiscoverableReadyCallback;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.discovery.Discoverer;
import connection.ThreadUtils;
import connection.TransportFlags;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import app.core.ComponentRegistry;

public final class JmdnsExplorer implements DiscoveryTransport {
    /**
     * Written by attach and read by start2; volatile makes the latest values visible to whichever
     * thread calls start2.
     */
    public volatile DeviceService3 listener;
    public volatile Discoverer callback;
    public volatile boolean enabled = true;
    public final Context context;
    public JmdnsManager manager;

    public JmdnsExplorer(Context context) {
        this.context = context;
        ComponentRegistry.getInstance().features.check();
        // The flag is true after construction, so start2 and stop proceed unless a caller clears
        // it.
        boolean runtimeOrUpdateAvail = true;
        this.enabled = runtimeOrUpdateAvail;
    }

    @Override
    public String getId() {
        return "mdns";
    }

    @Override
    public String getName() {
        return "inet";
    }

    @Override
    public void start() {
        ThreadUtils.postToThreadPool("JmdnsManager_srch", new SearchTask(this.getManager()));
    }

    @Override
    public synchronized void stop() {
        if(this.enabled) {
            ThreadUtils.postToThreadPool("JmdnsManager_stop", new StopTask(this.getManager()));
        } else {
            WhisperLog.logFine("JmdnsExplorer", "JmdnsExplorer is not enabled - stop ignored.", (Throwable)null);
        }

    }

    @Override
    public void pause() {
        ThreadUtils.postToThreadPool("JmdnsManager_stopSrch", new StopSearchTask(this.getManager()));
    }

    @Override
    public synchronized void resume() {
        ThreadUtils.postToThreadPool("JmdnsManager_clrCache", new ClearCacheTask(this.getManager()));
    }

    @Override
    public void reset() {
        // Posts a search reset for the local device, then a task that adds the local service
        // description as a discovery record, both against the same manager.
        JmdnsManager manager = this.getManager();
        Device localDevice = WhisperLinkUtil.getLocalDevice();
        ThreadUtils.postToThreadPool("JmdnsManager_rstSrch", new ResetSearchTask(manager, localDevice));
        manager = this.getManager();
        ServiceInfo localDescription = WhisperLinkUtil.createLocalDescription();
        ThreadUtils.postToThreadPool("JmdnsManager_addDR", new AddDiscoveryRecordTask(manager, localDescription));
    }

    @Override
    public void flush() {
        ThreadUtils.postToThreadPool("JmdnsManager_clrCacheDM2", new ClearDiscoveredCacheTask(this.getManager()));
    }

    @Override
    public void attach(Discoverer callback, DeviceService3 listener) {
        this.callback = callback;
        this.listener = listener;
        // start2 reads callback and listener when it builds StartTask, so they must be assigned
        // before this call.
        this.start2();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onConnectionChanged(TransportFlags transportFlags) {
        WhisperLog.logFine("JmdnsExplorer", "onNetworkEvent " + transportFlags.toString(), (Throwable)null);
        // Wifi or ethernet present restarts mDNS; any other connection state stops it.
        if(transportFlags.wifiEth) {
            this.start2();
        } else {
            this.stop();
        }

    }

    /**
     * Assumes attach supplied a DiscoveryManager2: another Discoverer type fails the cast, and
     * calling this before attach throws NullPointerException.
     */
    @Override
    public void onStop() {
        ((DiscoveryManager2)this.callback).host.invokeCallbacks(new DiscoverableReadyCallback(this));
    }

    public synchronized void start2() {
        if(this.enabled) {
            ThreadUtils.postToThreadPool("JmdnsManager_start", new StartTask(this.getManager(), this.callback, this.listener));
        } else {
            WhisperLog.logFine("JmdnsExplorer", "JmdnsExplorer is not enabled. Skipping start", (Throwable)null);
        }

    }

    /**
     * Synchronized lazy creation guarantees a single manager per explorer even when several
     * lifecycle calls race.
     */
    public synchronized JmdnsManager getManager() {
        if(this.manager == null) {
            this.manager = new JmdnsManager(this.context, this);
        }

        return this.manager;
    }
}
