/*
 * Holds the explorer id strings returned by getAvailableExplorers and writes them as a Thrift
 * result struct, in field 0 of list type (15).
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public final class AvailableExplorersResult implements Serializable {
    public List<String> success;

    public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);

    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("getAvailableExplorers_result", tProtocol);
        if (this.success != null) {
            tProtocol.writeFieldBegin(SUCCESS_FIELD);
            // The list header declares string elements (11) and the current size, so the loop must
            // write exactly that many. An empty list still writes the field, with size 0.
            tProtocol.writeListBegin(new TList((byte) 11, this.success.size()));
            for (String explorerId : this.success) {
                tProtocol.writeString(explorerId);
            }
            tProtocol.writeListEnd();
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }
}
