/*
 * Creates the lost queue and the found queue for one discovery manager, and starts with running
 * false.
 */
package devicediscovery;

import app.discovery.DiscoveryManager2;

public final class DeviceMonitor {
    public volatile boolean running;
    public DeviceFoundQueue foundQueue;
    public DeviceLostQueue lostQueue;

    public DeviceMonitor(final DiscoveryManager2 dm) {
        this.lostQueue = new DeviceLostQueue(dm);
        // The lost queue is created first because the found queue takes it as a constructor
        // argument.
        this.foundQueue = new DeviceFoundQueue(dm, lostQueue);
        // The monitor starts disabled
        this.running = false;
    }
}
