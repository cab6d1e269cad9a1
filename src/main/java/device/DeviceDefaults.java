/*
 * Supplies defaults for Device: no-op lifecycle methods, a count of 0 and request mode 3 for any
 * factory. dispose is final, so no subclass can replace its empty body.
 */
package device;

import app.transport.NetworkChannelFactory;

public abstract class DeviceDefaults implements Device {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void close() {
    }

    @Override
    public int getRequestMode(NetworkChannelFactory factory) {
        return 3;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void reset() {
    }

    @Override
    public final void dispose() {
    }
}
