/*
 * Owns the DelayQueue of pending lost-route checks, the one-minute base delay that every new check
 * starts from, and the executor that runs those checks. removePending is the one way to cancel
 * checks for a uuid/channel pair.
 */
package devicediscovery;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

import app.discovery.DiscoveryManager2;

import connection.TaskExecutor;

public final class DeviceLostQueue {
    public static final long SHORT_DELAY_MS            = TimeUnit.SECONDS.toMillis(2);
    public static final long MEDIUM_DELAY_MS           = TimeUnit.SECONDS.toMillis(5);
    public static final long RETRY_DELAY_MS            = TimeUnit.MINUTES.toMillis(1);
    public static final long STOP_GRACE_PERIOD         = TimeUnit.SECONDS.toMillis(2);
    public static final long STOP_TIMEOUT              = TimeUnit.SECONDS.toMillis(1);

    /**
     * Not assigned here; it stays null until some other code sets it.
     */
    public DeviceLostDispatcher dispatcher;
    public final DiscoveryManager2 deviceManager;
    public final DelayQueue<DeviceLostDelayed>       pendingQueue;
    public final long                                delayMs;
    public final TaskExecutor executor;

    public DeviceLostQueue(final DiscoveryManager2 deviceManager) {
        this.deviceManager = deviceManager;
        // RETRY_DELAY_MS is 60000 ms, so a fresh check at factor 1 falls due one minute after it
        // is created.
        this.delayMs = RETRY_DELAY_MS;
        this.pendingQueue = new DelayQueue<>();
        this.executor = new TaskExecutor("DeviceLostVerifier");
    }

    /**
     * Removes every matching check, not only the first. It locks on this queue, so callers already
     * holding the lostQueue lock can clear and re-add as one step.
     */
    public synchronized void removePending(final String uuid, final String channel) {
        Iterator<DeviceLostDelayed> itor = pendingQueue.iterator();
        while(itor.hasNext()) {
            DeviceLostDelayed task = itor.next();
            if(task.uuid.equals(uuid) && task.channel.equals(channel)) {
                itor.remove();
            }
        }
    }
}
