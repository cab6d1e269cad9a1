/*
 * Holds a refresh call's boolean result (field 0, wire type 2 BOOL), with a one-slot isset flag
 * array beside it.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class RefreshResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 2, (short) 0);
    public boolean[] __isset_vector = new boolean[1];
    public boolean success;
}
