/*
 * Carries a connection description over Thrift, read field by field through FieldReader.readStruct
 * and written back in field-id order. Both device fields decode into Device, and the service list
 * decodes into ServiceInfo entries. version travels only when flags[0] is true. read sets that
 * flag, so a version assigned directly is not sent unless flags[0] is also set. connectionVersion
 * and connectionMetadata are neither read nor written here.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/**
 * A connection's two ends and the services it reaches: the local device (field 1), the remote
 * device (field 2), the services (field 3) and the version (field 4). flags[0] records whether
 * the version was set.
 */
public final class ConnectionInfo implements Serializable {
  public static final TField localDeviceField = new TField("localDevice", TType.STRUCT, (short) 1);
  public static final TField remoteDeviceField =
      new TField("remoteDevice", TType.STRUCT, (short) 2);
  public static final TField serviceListField = new TField("services", TType.LIST, (short) 3);
  public static final TField versionField = new TField("version", TType.I32, (short) 4);

  public Device localDevice;
  public Device device;
  public List<ServiceInfo> serviceList;
  public int version;
  /** Read by ConnectionManager2 for the transport it builds; not on the wire, so unset. */
  public String connectionVersion;
  public int connectionMetadata;
  public boolean[] flags = new boolean[1];

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // Ids 1 and 2 share one decode path and differ only in which field keeps the Device; a wrong
      // wire type falls through to false, so readStruct skips the value.
      if ((field.id == 1 || field.id == 2) && field.type == TType.STRUCT) {
        Device read = new Device();
        read.read(iprot);
        if (field.id == 1) {
          localDevice = read;
        } else {
          device = read;
        }
        return true;
      }
      if (field.id == 3 && field.type == TType.LIST) {
        TList list = iprot.readListBegin();
        // The list is presized from the wire count and each element is read in order; readListEnd
        // must follow so the protocol is positioned at the next field.
        serviceList = new ArrayList<ServiceInfo>(list.size);
        for (int i = 0; i < list.size; i++) {
          ServiceInfo service = new ServiceInfo();
          service.read(iprot);
          serviceList.add(service);
        }
        iprot.readListEnd();
        return true;
      }
      if (field.id == 4 && field.type == TType.I32) {
        version = iprot.readI32();
        flags[0] = true;
        return true;
      }
      return false;
    });
  }

  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("ConnectionInfo", oprot);
    // The two arrays pair each field descriptor with its device by index, so a null device is left
    // off the wire; a null localDevice, for example, writes only field 2.
    TField[] deviceFields = {localDeviceField, remoteDeviceField};
    Device[] devices = {localDevice, device};
    for (int i = 0; i < devices.length; i++) {
      if (devices[i] != null) {
        oprot.writeFieldBegin(deviceFields[i]);
        devices[i].write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (serviceList != null) {
      oprot.writeFieldBegin(serviceListField);
      oprot.writeListBegin(new TList(TType.STRUCT, serviceList.size()));
      for (ServiceInfo service : serviceList) {
        service.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    if (flags[0]) {
      oprot.writeFieldBegin(versionField);
      oprot.writeI32(version);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
