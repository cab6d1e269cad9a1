/*
 * Writes a getKnownDevices result: field 0 holds a list of Device structs when success is
 * non-null, and the struct is closed with the STOP marker and writeStructEnd.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public final class GetKnownDevicesResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);
    public List<Device> success;

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getKnownDevices_result", tProtocol);
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            // The element count is taken from success.size() before writing; for example, three
            // devices give a header of type 12 and size 3, followed by three Device structs.
            tProtocol.writeListBegin(new TList((byte) 12, this.success.size()));
            for (Device device : this.success) {
                device.write(tProtocol);
            }
            tProtocol.writeListEnd();
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
