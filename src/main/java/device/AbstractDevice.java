/*
 * Base for devices with a single callback. getCallback and setCallback read and write one public
 * field, and release does nothing. getDescription builds a fresh ServiceInfo on each call, with
 * access level, security and flags set to zero.
 */
package device;

import app.device.rpc.ServiceInfo;
import app.device.rpc.DeviceCallback;

/**
 * Device.
 */
public abstract class AbstractDevice extends DeviceDefaults implements ManagedDevice {

    @Override
    public final ServiceInfo getDescription() {
        ServiceInfo description = new ServiceInfo();
        description.accessLevel = 0;
        description.security = 0;
        description.flags = 0;
        return description;
    }

    @Override
    public final DeviceCallback getCallback() {
        return mCallback;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setCallback(DeviceCallback callback) {
        this.mCallback = callback;
    }

    public DeviceCallback mCallback;
}
