/*
 * Holds the state shared with DeviceFoundDispatcher: a blocking queue of pending device/channel
 * keys, a map from each key to its expiry timer (30 s window), the executor that runs
 * confirmations, and the lost queue that failures feed. collectChannels turns a device list into
 * the set of keys worth monitoring.
 */
package devicediscovery;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.device.rpc.Device;
import app.discovery.DiscoveryManager2;

import connection.TaskExecutor;
import connection.WhisperLinkUtil;

public final class DeviceFoundQueue {
    public static final long SHORT_DELAY_MS  = TimeUnit.SECONDS.toMillis(2);
    public static final long MEDIUM_DELAY_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long LONG_DELAY_MS   = TimeUnit.SECONDS.toMillis(30);
    public static final long STOP_GRACE_PERIOD         = TimeUnit.SECONDS.toMillis(2);
    public static final long STOP_TIMEOUT              = TimeUnit.SECONDS.toMillis(1);

    /**
     * Not assigned here; it stays null until some other code sets it.
     */
    public DeviceFoundDispatcher dispatcher;
    public final LinkedBlockingQueue<DeviceChannelKey> pendingTasks;

    public final DeviceLostQueue lostQueue;

    /**
     * Both the dispatcher and its tasks lock this object around reads and writes of the map.
     */
    public final ConcurrentHashMap<DeviceChannelKey, ExpiryTimer> expiryByKey;
    public final long expiryMs;
    public final DiscoveryManager2    deviceManager;

    public final TaskExecutor         executor;

    public DeviceFoundQueue(
            final DiscoveryManager2 deviceManager,
            final DeviceLostQueue lostQueue) {
        this.expiryByKey = new ConcurrentHashMap<>();
        this.pendingTasks = new LinkedBlockingQueue<>();
        // Every timer created for this queue uses LONG_DELAY_MS, which is 30000 ms.
        this.expiryMs = LONG_DELAY_MS;
        this.deviceManager = deviceManager;
        this.lostQueue = lostQueue;
        this.executor = new TaskExecutor("DeviceFoundVerifier");
    }

    public Set<DeviceChannelKey> collectChannels(final List<Device> devices) {
        // Collected in a HashSet, so a duplicate uuid/channel pair is kept only once.
        Set<DeviceChannelKey> channels = new HashSet<>();
        for (Device dev : devices) {
            // Skip local devices and devices without routes
            if (!WhisperLinkUtil.isLocalDevice(dev)
                    && dev.getRouteCount() != 0) {
                for (String ch : dev.routes.keySet()) {
                    // wfd routes are not monitored, skip them
                    if("wfd".equals(ch)) {
                        continue;
                    }
                    channels.add(new DeviceChannelKey(dev.uuid, ch));
                }
            }
        }
        return channels;
    }
}
