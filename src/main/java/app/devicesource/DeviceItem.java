/*
 * Wraps a Device for list use so that two items are equal, and hash alike, exactly when their
 * wrapped devices share the same uuid.
 */
package app.devicesource;

import app.device.rpc.Device;

public final class DeviceItem extends Device {
    public Device device;

    public DeviceItem(Device d) {
        super(d);
        this.device = d;
    }

    @Override
    public final boolean equals(Object o) {
        return o != null && o instanceof DeviceItem ? this.device.uuid.equals(((DeviceItem)o).device.uuid) : false;
    }

    @Override
    public final int hashCode() {
        return this.device.uuid.hashCode();
    }
}
