/*
 * Decodes the arguments of a refresh call: a string-to-string filter map in field 1 (wire type 13,
 * MAP) and a DeviceCallback struct in field 2 (type 12). read loops over field headers until STOP
 * and accepts the fields in any order. An unknown id or a wrong type is skipped, leaving the
 * member null.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class RefreshArgs implements Serializable {
    private static final TField CALLBACK_FIELD = new TField("callback", (byte) 12, (short) 2);
    private static final TField FILTER_FIELD = new TField("filter", (byte) 13, (short) 1);
    public DeviceCallback callback;
    public HashMap filter;

    public final void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField field = tProtocol.readFieldBegin();
            if (field.type != (byte) 0) {
                TMap map;
                switch (field.id) {
                    case 1:
                        if (field.type != (byte) 13) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        }
                        // The map header gives the entry count, and each entry is then read as two
                        // strings, key first because Java evaluates call arguments left to right.
                        map = tProtocol.readMapBegin();
                        // The map is sized at twice the count so it never resizes while being
                        // filled; for example, 4 entries give an initial capacity of 8 and a
                        // threshold of 6.
                        this.filter = new HashMap(map.size * 2);
                        for (int i = 0; i < map.size; i++) {
                            this.filter.put(tProtocol.readString(), tProtocol.readString());
                        }
                        tProtocol.readMapEnd();
                        break;
                    case 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        } else {
                            this.callback = new DeviceCallback();
                            this.callback.read(tProtocol);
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
}
