/*
 * Stand-in for Connect SDK's ConnectableDevice (com.connectsdk.device): a TV found on the network,
 * with its id, IP address, friendly name and the services it offers. getCapability returns the
 * first service implementing the asked capability (e.g. MediaPlayer), or null. Tests build one
 * and announce it with DiscoveryManager.addDevice.
 */
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConnectableDevice {
    private final String id;
    private final String ipAddress;
    private final String friendlyName;
    private final List<DeviceService> services = new ArrayList<>();

    public ConnectableDevice(String id, String ipAddress, String friendlyName) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Collection<DeviceService> getServices() {
        return services;
    }

    public void addService(DeviceService service) {
        services.add(service);
    }

    public <T> T getCapability(Class<T> capability) {
        for (DeviceService service : services) {
            if (capability.isInstance(service)) {
                return capability.cast(service);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ConnectableDevice{id=" + id + ", ipAddress=" + ipAddress + ", friendlyName=" + friendlyName
                + ", services=" + services + "}";
    }
}
