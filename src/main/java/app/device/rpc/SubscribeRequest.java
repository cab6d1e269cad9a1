/*
 * Holds a subscription request read from a Thrift struct: a DeviceCallback listener (struct, field
 * 1) and a returnUserInfo flag (bool, field 2).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class SubscribeRequest implements Serializable {
    /**
     * Slot 0 records whether returnUserInfo was set, because a primitive boolean has no null. A
     * flag that is false because it was absent differs from one sent as false only here.
     */
    public boolean[] __isset_vector;
    public SubscribeRequest() {
        __isset_vector = new boolean[1];
    }
    /**
     * Marks returnUserInfo as set even when false is passed, since the value was given explicitly.
     */
    public SubscribeRequest(DeviceCallback deviceCallback, boolean returnUserInfo) {
        this.__isset_vector = new boolean[1];
        this.listener = deviceCallback;
        this.returnUserInfo = returnUserInfo;
        this.__isset_vector[0] = true;
    }
    public DeviceCallback listener;
    public boolean returnUserInfo;

    public static final TField LISTENER_FIELD = new TField("listener", (byte) 12, (short) 1);
    public static final TField RETURN_USER_INFO_FIELD = new TField("returnUserInfo", (byte) 2, (short) 2);

    /**
     * Reads until stop type 0. A bool in field 2 sets the flag and its isset slot, and a struct in
     * field 1 becomes a new DeviceCallback read in place; anything else is skipped. A listener
     * that never arrives stays null, and a missing flag leaves slot 0 as it was.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte b = field.type;
            if (b == 0) {
                iprot.readStructEnd();
                return;
            }
            short s = field.id;
            if (s != 1) {
                if (s != 2) {
                    TProtocolUtil.skip(iprot, b);
                } else if (b == 2) {
                    returnUserInfo = iprot.readBool();
                    this.__isset_vector[0] = true;
                } else {
                    TProtocolUtil.skip(iprot, b);
                }
            } else if (b == 12) {
                listener = new DeviceCallback();
                listener.read(iprot);
            } else {
                TProtocolUtil.skip(iprot, b);
            }
            iprot.readFieldEnd();
        }
    }
}
