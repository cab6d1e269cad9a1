/*
 * Encodes the getAvailableExplorers reply; write sends the name list as field 0 with string
 * elements, then the stop field.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Reply of getAvailableExplorers: the explorers' names, as a list of strings in field 0. */
public final class GetAvailableExplorersResult implements Serializable {
  public static final TField SUCCESS_FIELD = new TField("success", TType.LIST, (short) 0);
  public List<String> success;

  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("getAvailableExplorers_result", oprot);
    // With success null, nothing but the stop is written. The list header carries the element
    // count, so the loop must write exactly success.size() strings.
    if (success != null) {
      oprot.writeFieldBegin(SUCCESS_FIELD);
      oprot.writeListBegin(new TList(TType.STRING, success.size()));
      for (String name : success) {
        oprot.writeString(name);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
