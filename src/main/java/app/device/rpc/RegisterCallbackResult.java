/*
 * Holds the DeviceCallback returned by registerCallback and writes it as field 0 of a
 * registerCallback_result struct, using the callback's own write for the nested struct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

public final class RegisterCallbackResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short) 0);
    public DeviceCallback success;

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("registerCallback_result", tProtocol);
        // When success is null, the struct is written with no fields, just the stop marker.
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            this.success.write(tProtocol);
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
