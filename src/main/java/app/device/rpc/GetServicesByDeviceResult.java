/*
 * Serializes a list of ServiceInfo as the success field, id 0, of a getServicesByDevice_result
 * struct, writing each element through that ServiceInfo's own write.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public final class GetServicesByDeviceResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);
    public List<ServiceInfo> success;

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getServicesByDevice_result", tProtocol);
        // A null list omits the field, so only the stop marker follows the header; an empty list
        // still writes the field with a zero-length list header.
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            // The list header declares element type 12 (struct) and the element count before any
            // element is written.
            tProtocol.writeListBegin(new TList((byte) 12, this.success.size()));
            for (ServiceInfo service : this.success) {
                service.write(tProtocol);
            }
            tProtocol.writeListEnd();
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
