/*
 * Holds the string reply of a getAppId call and writes it as a Thrift result struct, with success
 * as field 0 of string type (11).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

public final class AppIdResult implements Serializable {
    public String success;

    public static final TField SUCCESS_FIELD = new TField("success", (byte) 11, (short) 0);

    /**
     * When success is null, no field is written, only the stop marker, so the reader gets an empty
     * result struct.
     */
    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getAppId_result", tProtocol);
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            tProtocol.writeString(this.success);
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
