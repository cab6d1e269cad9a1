/*
 * Writes the reply struct of registerService. The ServiceInfo result goes out as field 0 only when
 * it is non-null, and the struct always ends with a stop marker, so a null result produces an
 * empty struct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

public final class RegisterServiceResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short)0);
    public ServiceInfo success;

    public final void write(TProtocol out) throws TException {
        StructWriter.beginStruct("registerService_result", out);
        if (this.success != null) {
            out.writeFieldBegin(SUCCESS_FIELD);
            this.success.write(out);
            out.writeFieldEnd();
        }

        out.writeFieldStop();
        out.writeStructEnd();
    }
}
