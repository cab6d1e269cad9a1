/*
 * Writes a getFilteredServices result: an optional list of ServiceInfo structs in field 0,
 * followed by the STOP marker.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public final class GetFilteredServicesResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);
    public List<ServiceInfo> success;

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getFilteredServices_result", tProtocol);
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            // The list header gives element type 12 (STRUCT) and the current size, which must
            // match the number of elements written next. An empty list writes a header with 0 and
            // no elements, while a null list omits field 0.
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
