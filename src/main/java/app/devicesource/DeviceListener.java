/*
 * Callbacks for device additions, removals and whole-list changes from a DeviceDataSource.
 */
package app.devicesource;

import app.device.rpc.Device;

public interface DeviceListener {
    void onDeviceAdded(Device device);

    void onDeviceRemoved(Device device);

    void onDataSourceChanged(DeviceDataSource dataSource);
}
