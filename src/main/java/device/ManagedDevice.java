/*
 * Device with a release step and a single settable callback.
 */
package device;

import app.device.rpc.DeviceCallback;

public interface ManagedDevice extends Device {
    void release();
    DeviceCallback getCallback();
    void setCallback(DeviceCallback callback);
}
