/*
 * Decodes an argument struct with a filter map of strings (field 1, MAP) and a DeviceCallback
 * (field 2, STRUCT). read consumes field headers until STOP. Each recognised field is decoded in
 * place and everything else is skipped by its wire type, so absent fields stay null and a repeated
 * field overwrites the earlier value.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class RemoveServiceFilterArgs implements Serializable {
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
                        // A field 1 that is not a map is skipped whole, leaving filter unset, and
                        // the break then bypasses the map-reading code.
                        if (field.type != (byte) 13) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        }
                        map = tProtocol.readMapBegin();
                        this.filter = new HashMap(map.size * 2);
                        for (int i = 0; i < map.size; i++) {
                            // Keys and values are both read as strings. An entry whose key was
                            // seen before replaces the old value, so the map can end up smaller
                            // than map.size.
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
