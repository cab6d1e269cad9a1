/*
 * Stand-in for Connect SDK's DiscoveryManager (com.connectsdk.discovery): the singleton (init,
 * getInstance, destroy) that keeps the found devices and tells its listeners about them. It does
 * no network scan, so start() finds nothing; a test announces a TV with addDevice (listeners get
 * onDeviceAdded; the device is kept by IP address) and takes it away with removeDevice
 * (onDeviceRemoved). Listeners are called on the caller's thread.
 */
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private boolean running;

    private DiscoveryManager() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance.listeners.clear();
            instance.devices.clear();
            instance = null;
        }
    }

    /** The stand-in has no device service classes to register. */
    public void registerDefaultDeviceTypes() {
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized Map<String, ConnectableDevice> getAllDevices() {
        return new LinkedHashMap<>(devices);
    }

    /** Announces a device, as a scan would on finding it. */
    public void addDevice(ConnectableDevice device) {
        synchronized (this) {
            devices.put(device.getIpAddress(), device);
        }
        for (DiscoveryManagerListener listener : listeners) {
            listener.onDeviceAdded(this, device);
        }
    }

    /** Takes a device away, as a scan would on losing it. */
    public void removeDevice(ConnectableDevice device) {
        synchronized (this) {
            devices.remove(device.getIpAddress());
        }
        for (DiscoveryManagerListener listener : listeners) {
            listener.onDeviceRemoved(this, device);
        }
    }
}
