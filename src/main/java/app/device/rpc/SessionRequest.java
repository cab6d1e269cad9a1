/*
 * Holds a single session id string, sid, and reads it from a Thrift struct in which it is field 1,
 * of string type (11).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class SessionRequest implements Serializable {
    public SessionRequest() {
    }

    public SessionRequest(String sid) {
        this.sid = sid;
    }
    public String sid;

    public static final TField SID_FIELD = new TField("sid", (byte) 11, (short) 1);

    /**
     * Stops at type 0 and skips any other id or a non-string field 1. If field 1 is missing, sid
     * stays as it was, which is null after the no-argument constructor. Of repeated fields, the
     * last one wins.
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
                sid = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, b);
            }
            iprot.readFieldEnd();
        }
    }
}
