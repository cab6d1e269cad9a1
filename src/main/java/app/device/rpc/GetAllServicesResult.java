/*
 * Encodes the getAllServices reply; write sends the DeviceServices list as field 0 and then the
 * stop field, and there is no read side here.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Reply of getAllServices: the devices with their services, as a list in field 0. */
public final class GetAllServicesResult implements Serializable {
  public static final TField SUCCESS_FIELD = new TField("success", TType.LIST, (short) 0);
  public List<DeviceServices> success;

  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("getAllServices_result", oprot);
    // A null list writes no field 0 at all, only the stop, while an empty list still writes field
    // 0 with a zero-length list.
    if (success != null) {
      oprot.writeFieldBegin(SUCCESS_FIELD);
      oprot.writeListBegin(new TList(TType.STRUCT, success.size()));
      for (DeviceServices services : success) {
        services.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
