/*
 * Holds a UserInfo as the success field of a result struct, with Thrift field id 0 and struct type
 * 12.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class ServiceResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short) 0);
    public UserInfo success;
}
