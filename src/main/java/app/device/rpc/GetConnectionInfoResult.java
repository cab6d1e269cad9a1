/*
 * Writes the reply struct of a getConnectionInfo call: a ConnectionInfo in field 0 when success is
 * set, then the stop marker, so a null success yields an empty struct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

public final class GetConnectionInfoResult implements Serializable {
   public static final TField successField = new TField("success", (byte)12, (short)0);
   public ConnectionInfo success;

   public final void write(TProtocol protocol) throws TException {
      StructWriter.beginStruct("getConnectionInfo_result", protocol);
      if(this.success != null) {
         protocol.writeFieldBegin(successField);
         this.success.write(protocol);
         protocol.writeFieldEnd();
      }

      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }
}
