/*
 * A worker thread drains device-found keys from DeviceFoundQueue. For each key it looks the device
 * up, checks the key's expiry timer, and sends at most one confirmation task to the executor per
 * expiry window. The task contacts the device on the channel. On failure it clears the key's
 * timer, replaces any pending lost checks with a fresh one (except for the cloud channel), and
 * reports the device as lost to every explorer of that channel type. Access to the timer map is
 * locked on foundQueue, and access to the lost queue is locked on lostQueue.
 */
package devicediscovery;

import org.apache.thrift.TException;

import app.device.rpc.Device;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;

import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class DeviceFoundDispatcher extends Thread {
    public final DiscoveryManager2    deviceManager;
    public final DeviceFoundQueue     foundQueue;
    public final DeviceLostQueue      lostQueue;
    public final TaskExecutor         executor;

    public DeviceFoundDispatcher(
            final DeviceFoundQueue     foundQueue,
            final DeviceLostQueue      lostQueue,
            final TaskExecutor         executor,
            final DiscoveryManager2    deviceManager) {
        // Runs in the shared ThreadUtils thread group under a fixed name.
        super(ThreadUtils.threadGroup, "DeviceFoundTaskDispatcher");
        this.foundQueue = foundQueue;
        this.lostQueue  = lostQueue;
        this.executor   = executor;
        this.deviceManager = deviceManager;
    }

    @Override
    public void run() {
        // The loop ends either when the interrupt flag is set or when take() is interrupted, which
        // yields a null task and breaks out.
        while(!Thread.currentThread().isInterrupted()) {
            DeviceChannelKey task;
            try {
                task = foundQueue.pendingTasks.take();
            } catch (InterruptedException e) {
                WhisperLog.logFine(
                        "DeviceFoundVerifier",
                        "Interrupted while waiting for next task",
                        null);
                task = null;
            }
            if(task == null) {
                break;
            }

            Device device = null;
            try {
                // the lookup may throw TException without declaring it
                if (false) {
                    throw (TException) null;
                }
                device = deviceManager.devices.getDevice(task.uuid, true);
            } catch(TException e) {
                WhisperLog.logFine(
                        "DeviceFoundTaskDispatcher",
                        "Can't get device with uuid, uuid=" + task.uuid,
                        null);
            }

            // An unknown device drops the key without creating a timer, so the next arrival of
            // that key is handled as new.
            if(device == null) {
                continue;
            }

            // Confirm only a key that is new or whose timer has expired
            boolean shouldConfirm;
            // Lock on foundQueue so the get-then-put runs as one step against the failure path in
            // DeviceFoundTask, which removes keys under the same lock.
            synchronized (foundQueue) {
                ExpiryTimer timer = foundQueue.expiryByKey.get(task);
                if (timer == null) {
                    // A new key gets a timer of expiryMs (30 s) and is confirmed at once; the same
                    // key arriving within 30 s is skipped. Nothing here refreshes the timer.
                    foundQueue.expiryByKey.put(task, new ExpiryTimer(foundQueue.expiryMs));
                    shouldConfirm = true;
                } else {
                    shouldConfirm = timer.isExpired();
                }
            }

            if(shouldConfirm) {
                boolean started;
                // The executor's initialized flag is read under its own lock; if it is not set,
                // the confirmation is dropped rather than retried.
                synchronized (executor) {
                    started = executor.initialized;
                }
                if (started) {
                    executor.enqueue(new DeviceFoundTask(device, task.channel));
                }
            }
        }
    }

    /**
     * Executor task that contacts one device on one channel and, on failure, turns the found event
     * into a lost check.
     */
    public final class DeviceFoundTask extends TaskExecutor.Task2 {

        public final Device                        device;
        public final String                        channel;

        public DeviceFoundTask(final Device device, final String channel) {
            this.device  = device;
            this.channel = channel;
        }

        @Override
        public void invokeRunnable() {
            // The cloud channel gets a timeout of 20000, and every other channel gets 15000.
            boolean success = WhisperLinkUtil.sendToDevice(device, channel,
                    "cloud".equals(channel) ? 20000 : 15000);

            WhisperLog.logFine(
                    "DeviceFoundTaskDispatcher",
                    "device=" + WhisperLinkUtil.describeDevice(device)
                            + ", channel=" + channel
                            + ", success=" + success,
                    null);

            String uuid = device.uuid;

            // The device could not be reached: drop its key, schedule a lost
            // check and notify deviceManager through the device explorers
            if(!success) {
                synchronized (foundQueue) {
                    // Removing the key lets the next found notification for it confirm immediately
                    // instead of waiting out the timer.
                    foundQueue.expiryByKey.remove(new DeviceChannelKey(uuid, channel));
                }
                synchronized (lostQueue) {
                    // Stale checks are cleared first, so the single new check starts at factor 1
                    // and falls due delayMs (one minute) from now. Holding the lostQueue lock
                    // makes the clear and the add one step.
                    lostQueue.removePending(uuid, channel);
                    if(!"cloud".equals(channel)) {
                        lostQueue.pendingQueue.add(
                                new DeviceLostDelayed(
                                        lostQueue.delayMs,
                                        DeviceLostDelayed.DEFAULT_MULTIPLY_FACTOR,
                                        uuid,
                                        channel));
                    }
                }
                // Each explorer registered for this channel type receives its own lost callback.
                for (final DiscoveryTransport explorer : deviceManager.getExplorersByType(channel)) {
                    deviceManager.onDeviceLost(explorer, device);
                }
            }
        }
    }
}
