/*
 * Decodes a single Device argument from a Thrift protocol. read walks the field headers until the
 * stop marker, fills device from field 1 when it arrives as a struct, and skips everything else.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DeviceArgs implements Serializable {
    public static final TField DEVICE_FIELD = new TField("device", (byte) 12, (short) 1);
    public Device device;

    public DeviceArgs() {
    }

    public DeviceArgs(Device device) {
        this.device = device;
    }

    public final void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField readFieldBegin = tProtocol.readFieldBegin();
            if (readFieldBegin.type == (byte) 0) {
                tProtocol.readStructEnd();
                return;
            }
            switch (readFieldBegin.id) {
                case 1:
                    if (readFieldBegin.type != (byte) 12) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // A new Device is created for each field 1 read, so a repeated field replaces
                    // the earlier value rather than merging into it; if field 1 never arrives,
                    // device keeps whatever it held before read.
                    this.device = new Device();
                    this.device.read(tProtocol);
                    break;
                default:
                    TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                    break;
            }
            tProtocol.readFieldEnd();
        }
    }
}
