/*
 * Writes the Device from a getDevice call as a result struct with field 0; a null success writes
 * only the stop marker, giving an empty result.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

public final class GetDeviceResult implements Serializable {
  public static final TField successField = new TField("success", TType.STRUCT, (short) 0);
  public Device success;

  public final void writeResult(TProtocol oprot) throws TException {
    StructWriter.beginStruct("getDevice_result", oprot);
    if (this.success != null) {
      oprot.writeFieldBegin(successField);
      this.success.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
