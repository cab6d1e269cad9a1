/*
 * Holds a ServiceInfo reply, declared as result field 0 with struct type (12).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class DescriptionResult implements Serializable {
    public ServiceInfo success;

    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short) 0);
}
