/*
 * A worker thread takes lost-route checks from DeviceLostQueue's DelayQueue as each falls due and
 * passes them to the executor. Each DeviceLostTask reads the device from the device store's
 * record, giving up if the device no longer has the channel. It then tries to reach the device: on
 * success every explorer of the channel type hears a found event, and on failure the check is
 * rescheduled with a doubled factor. With a one-minute base, retries fall due 1, 2 and 4 minutes
 * after the preceding attempt. A fourth failure schedules nothing, because a factor of 8 exceeds
 * the cap.
 */
package devicediscovery;

import app.device.rpc.Device;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.discovery.DeviceServicesRecord;
import app.discovery.DeviceStore;

import util.StringUtils;

import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class DeviceLostDispatcher extends Thread {
    public final DiscoveryManager2    deviceManager;
    public final DeviceLostQueue      lostQueue;
    public final TaskExecutor         executor;

    public DeviceLostDispatcher(
            final DeviceLostQueue      lostQueue,
            final DiscoveryManager2    deviceManager,
            final TaskExecutor         executor) {
        super(ThreadUtils.threadGroup, "DeviceLostTaskDispatcher");
        this.lostQueue = lostQueue;
        this.deviceManager = deviceManager;
        this.executor = executor;
    }

    @Override
    public void run() {
        while(!Thread.currentThread().isInterrupted()) {
            DeviceLostDelayed task;
            try {
                // take() blocks until the earliest check is due; an interrupt ends the loop
                // through the null task below.
                task = lostQueue.pendingQueue.take();
            } catch (InterruptedException e) {
                WhisperLog.logFine(
                        "DeviceLostVerifier",
                        "Interrupted while waiting for next task",
                        null);
                task = null;
            }

            if (task == null) {
                break;
            }

            boolean started;
            // If the executor is not initialized, the due check is dropped and not put back.
            synchronized (executor) {
                started = executor.initialized;
            }
            if (started) {
                executor.enqueue(new DeviceLostTask(task));
            }
        }
    }

    public final class DeviceLostTask extends TaskExecutor.Task2 {

        public final DeviceLostDelayed             task;

        public DeviceLostTask(final DeviceLostDelayed task) {
            this.task = task;
        }

        @Override
        public void invokeRunnable() {
            final String uuid = task.uuid;
            final String channel = task.channel;
            Device device = null;

            final DeviceStore devices = lostQueue.deviceManager.devices;
            // The record lookup and route extraction run under the device store's lock, so the
            // store cannot change between the two steps.
            synchronized (devices) {
                if (!StringUtils.isEmpty(uuid)) {
                    DeviceServicesRecord devServicesRec = devices.getRecord(uuid);
                    if (devServicesRec != null) {
                        device = devServicesRec.removeActiveRoutes();
                    }
                }
            }

            // Ignore a device that no longer has this route
            if(device == null
                    || device.getRouteCount() == 0
                    || !device.routes.containsKey(channel)) {
                device = null;
            }

            if(device == null) {
                // Find the task and clean it
                lostQueue.removePending(uuid, channel);
                return;
            }

            // The lost check uses a timeout of 30000, longer than the found-side timeouts of 15000
            // and 20000.
            boolean success = WhisperLinkUtil.sendToDevice(device, channel, 30000);

            WhisperLog.logFine(
                    "DeviceLostTaskDispatcher",
                    "device=" + WhisperLinkUtil.describeDeviceWithRoutes(device)
                            + ", channel=" + channel
                            + ", success=" + success,
                    null);

            if(success) {
                // The route answered: report the device as found again
                for (final DiscoveryTransport explorer : deviceManager.getExplorersByType(channel)) {
                    deviceManager.onDeviceFound(explorer, device);
                }
            } else {
                synchronized (lostQueue) {
                    // The factor doubles on each failure: 1 becomes 2, 2 becomes 4, and 4 would
                    // become 8, which is over the cap, so no retry is made.
                    final int multiplyFactor = task.factor * 2;
                    DeviceLostDelayed contTask = null;
                    if(multiplyFactor <= DeviceLostDelayed.MAX_ALLOWED_MULTIPLY_FACTOR) {
                        contTask = new DeviceLostDelayed(
                                task.intervalMs,
                                multiplyFactor,
                                task.uuid,
                                task.channel);
                    }
                    if (contTask != null) {
                        final String retryUuid = contTask.uuid;
                        final String retryChannel = contTask.channel;
                        boolean exists = false;
                        // Under the lostQueue lock, the scan for an existing check with the same
                        // uuid and channel and the add form one step. The found-side failure path
                        // and removePending take the same lock.
                        for (final DeviceLostDelayed pending : lostQueue.pendingQueue) {
                            if (pending.uuid.equals(retryUuid) && pending.channel.equals(retryChannel)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {    // ensure no duplication
                            lostQueue.pendingQueue.add(contTask);
                        }
                    }
                }
            }
        }
    }
}
