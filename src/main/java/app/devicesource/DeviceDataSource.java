/*
 * Read side of a device source: its current devices and listener registration.
 */
package app.devicesource;

import java.util.List;

import app.device.rpc.Device;

public interface DeviceDataSource {
    List<Device> getDevices();

    void addListener(DeviceListener listener);
}
