/*
 * Holds the single listener argument of an addRegistrarListener call and decodes it from a Thrift
 * protocol. read consumes one struct field by field until the stop marker, keeping field 1 when it
 * arrives as a struct and skipping every other field, so unknown or mistyped fields do not break
 * decoding.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class AddRegistrarListenerArgs implements Serializable {
    /**
     * Describes field 1 with Thrift type 12 (struct); read compares incoming fields against these
     * same id and type literals.
     */
    public static final TField LISTENER_FIELD = new TField("listener", (byte) 12, (short) 1);
    public DeviceCallback listener;

    public final void read(TProtocol in) throws TException {
        in.readStructBegin();

        for(;;) {
            TField field = in.readFieldBegin();
            // Type 0 is Thrift's stop marker, the only way out of the loop.
            if (field.type == 0) {
                break;
            } else {
                switch (field.id) {
                    case 1:
                        if (field.type == 12) {
                            this.listener = new DeviceCallback();
                            this.listener.read(in);
                        } else {
                            TProtocolUtil.skip(in, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
        }

        in.readStructEnd();
    }

    public AddRegistrarListenerArgs(DeviceCallback listener) {
        this.listener = listener;
    }

    public AddRegistrarListenerArgs() {
    }
}
