/*
 * Holds a DeviceServices result declared as field 0 of Thrift type 12 (struct).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class SuccessResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short)0);
    public DeviceServices success;
}
