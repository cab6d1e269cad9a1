/*
 * Decodes an argument struct that carries a string-to-string filter map (field 1) and a
 * DeviceCallback (field 2). read walks the field headers until the STOP marker and fills filter
 * and callback in whatever order they arrive. Fields with an unknown id or an unexpected wire type
 * are skipped, so a missing field leaves its member null.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class AddServiceFilterArgs implements Serializable {
    /**
     * These are wire descriptors: type 12 is Thrift STRUCT and 13 is MAP, and the ids 2 and 1 are
     * the ones read matches on.
     */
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
                        map = tProtocol.readMapBegin();
                        // Initial capacity is twice the entry count. For 3 entries, HashMap(6)
                        // rounds up to 8 buckets with a resize threshold of 6, so filling it never
                        // resizes.
                        this.filter = new HashMap(map.size * 2);
                        for (int i = 0; i < map.size; i++) {
                            // Java evaluates arguments left to right, so the key string is read
                            // before the value; a repeated key keeps the last value.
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
