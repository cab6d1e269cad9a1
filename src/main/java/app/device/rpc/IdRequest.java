/*
 * Holds a single string id and reads it from a Thrift struct in which it is field 1, of string
 * type (11).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class IdRequest implements Serializable {
    public IdRequest() {
    }

    public IdRequest(String str) {
        this.id = str;
    }
    public String id;

    public static final TField ID_FIELD = new TField("id", (byte) 11, (short) 1);

    /**
     * Reads until the stop type 0, skipping any other id and any id 1 that is not a string. If no
     * id field arrives, id keeps its prior value, which is null for a new instance. A repeated
     * field 1 leaves the last value.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte b = field.type;
            if (b == 0) {
                iprot.readStructEnd();
                return;
            } else if (field.id != 1) {
                TProtocolUtil.skip(iprot, b);
            } else if (b == 11) {
                id = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, b);
            }
            iprot.readFieldEnd();
        }
    }
}
