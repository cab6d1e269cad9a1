/*
 * Holds the single argument of a deregisterUserListener call, a DeviceCallback sent as field 1
 * with wire type 12 (STRUCT).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class DeregisterUserListenerArgs implements Serializable {
    public static final TField LISTENER_FIELD = new TField("listener", (byte) 12, (short) 1);
    public DeviceCallback listener;

    public DeregisterUserListenerArgs(DeviceCallback deviceCallback) {
        this.listener = deviceCallback;
    }

    public DeregisterUserListenerArgs() {
    }
}
