/*
 * Holds and decodes the single argument of a getKnownDevices call, a ServiceFilter struct in field
 * 1. read skips any other field, and also a field 1 of the wrong type, which leaves filter null.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class GetKnownDevicesArgs implements Serializable {
    public static final TField FILTER_FIELD = new TField("filter", (byte) 12, (short) 1);
    public ServiceFilter filter;

    public GetKnownDevicesArgs(ServiceFilter serviceFilter) {
        this.filter = serviceFilter;
    }

    /**
     * Reads field headers until type 0 (STOP). Each nested ServiceFilter reads itself from the
     * same protocol, so it must consume its own fields and STOP before readFieldEnd here.
     */
    public final void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField field = tProtocol.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        } else {
                            // A repeated field 1 replaces the earlier filter with a new one.
                            this.filter = new ServiceFilter();
                            this.filter.read(tProtocol);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(tProtocol, field.type);
                        break;
                }
                tProtocol.readFieldEnd();
            } else {
                tProtocol.readStructEnd();
                return;
            }
        }
    }

    public GetKnownDevicesArgs() {
    }
}
