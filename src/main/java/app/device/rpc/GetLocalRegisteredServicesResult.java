/*
 * Writes a getLocalRegisteredServices result as a struct whose optional field 0 is a list of
 * ServiceInfo structs, ending with the STOP marker.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public final class GetLocalRegisteredServicesResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);
    public List<ServiceInfo> success;

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getLocalRegisteredServices_result", tProtocol);
        // A null success omits field 0, so the reader sees no list at all rather than an empty
        // one.
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            // Type 15 in SUCCESS_FIELD is LIST, and element type 12 marks STRUCT entries.
            tProtocol.writeListBegin(new TList((byte) 12, this.success.size()));
            for (ServiceInfo serviceInfo : this.success) {
                serviceInfo.write(tProtocol);
            }
            tProtocol.writeListEnd();
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
