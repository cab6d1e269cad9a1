/*
 * Holds one session id, declared as field 1 of Thrift type 11 (string), with no read or write code
 * of its own.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class SessionIdArgs implements Serializable {
    public static final TField SID_FIELD = new TField("sid", (byte) 11, (short) 1);
    public String sid;

    public SessionIdArgs(String sid) {
        this.sid = sid;
    }

    public SessionIdArgs() {
    }
}
