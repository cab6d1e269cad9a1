/*
 * Holds the callback argument of deregisterCallback and fills it from a Thrift struct. read walks
 * the fields until the stop marker, decodes field 1 into a new DeviceCallback when its type is 12
 * (struct), and skips anything else so unknown fields don't break decoding.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DeregisterCallbackArgs implements Serializable {
    public static final TField CB_FIELD = new TField("cb", (byte) 12, (short) 1);
    public DeviceCallback cb;

    public final void read(TProtocol in) throws TException {
        TField field;
        in.readStructBegin();

        for(;;) {
            field = in.readFieldBegin();
            if (field.type == 0)
                break;

            switch(field.id) {
                case 1:
                    if (field.type == 12) {
                        // A new object is made each time, so a repeated field 1 replaces the
                        // earlier value.
                        this.cb = new DeviceCallback();
                        this.cb.read(in);
                    } else
                        TProtocolUtil.skip(in, field.type);

                    break;

                default:
                    TProtocolUtil.skip(in, field.type);
            }

            in.readFieldEnd();
        }

        in.readStructEnd();
    }

    public DeregisterCallbackArgs(DeviceCallback cb) {
        this.cb = cb;
    }

    public DeregisterCallbackArgs() {
    }
}
