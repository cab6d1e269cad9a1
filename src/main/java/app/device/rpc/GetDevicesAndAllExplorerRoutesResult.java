/*
 * Serializes the reply listing devices with their services: a struct whose field 0 holds a list of
 * DeviceServices, each written as its own struct. A null list leaves field 0 out, while an empty
 * list writes a list header of size 0.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

public final class GetDevicesAndAllExplorerRoutesResult implements Serializable {

  /**
   * Type byte 15 is TType.LIST, and field id 0 is the success slot of a reply struct.
   */
  public static final TField SUCCESS_FIELD = new TField("success", (byte) 15, (short) 0);

  public List<DeviceServices> devices;

  public final void write(TProtocol prot) throws TException {
    StructWriter.beginStruct("getDevicesAndAllExplorerRoutes_result", prot);

    if (this.devices != null) {
      prot.writeFieldBegin(SUCCESS_FIELD);
      prot.writeListBegin(new TList(TType.STRUCT, this.devices.size()));
      Iterator i = this.devices.iterator();
      while (i.hasNext()) {
        DeviceServices elem = (DeviceServices) i.next();
        elem.write(prot);
      }
      prot.writeListEnd();
      prot.writeFieldEnd();
    }

    prot.writeFieldStop();
    prot.writeStructEnd();
  }
}
