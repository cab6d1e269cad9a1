/*
 * Holds one boolean option, returnUserinfo, as Thrift field 1 of type bool, with a flag recording
 * whether it was set.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class ReturnUserInfoOption implements Serializable {
    public static final TField RETURN_USERINFO_FIELD = new TField("returnUserinfo", (byte) 2, (short) 1);
    // Marks which primitive fields have been set.
    public boolean[] __isset_vector = new boolean[1];
    public boolean returnUserinfo;

    public ReturnUserInfoOption(boolean z) {
        this.returnUserinfo = z;
        this.__isset_vector[0] = true;
    }

    /**
     * Leaves returnUserinfo false and its flag unset, which differs from new
     * ReturnUserInfoOption(false), where the flag is set.
     */
    public ReturnUserInfoOption() {
    }
}
