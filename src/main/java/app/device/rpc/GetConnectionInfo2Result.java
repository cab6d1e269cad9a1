/*
 * Encodes the getConnectionInfo2 reply, writing the ConnectionInfo struct as field 0 and then the
 * stop field.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Reply of getConnectionInfo2: the connection's description, as a struct in field 0. */
public final class GetConnectionInfo2Result implements Serializable {
  public static final TField SUCCESS_FIELD = new TField("success", TType.STRUCT, (short) 0);
  public ConnectionInfo success;

  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("getConnectionInfo2_result", oprot);
    // A null success leaves field 0 off entirely; otherwise the nested struct writes its own
    // fields and stop inside field 0.
    if (success != null) {
      oprot.writeFieldBegin(SUCCESS_FIELD);
      success.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
