/*
 * Carries a service search filter both ways. read fills serviceId, device and suppressedOnly from
 * fields 1 to 3, and write sends them back under the struct name DescriptionFilter. Strings and
 * structs are sent only when non-null. suppressedOnly is a primitive and depends on flags[0],
 * which read sets, so a value assigned directly is not sent unless flags[0] is also set.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/**
 * What a search for services asks for: a service id (field 1), a device (field 2) and whether
 * only suppressed services count (field 3, set when flags[0]).
 */
public class ServiceFilter implements Serializable {
  public static final TField serviceIdField = new TField("sid", TType.STRING, (short) 1);
  public static final TField deviceField = new TField("device", TType.STRUCT, (short) 2);
  public static final TField suppressedOnlyField = new TField("suppressedOnly", TType.BOOL, (short) 3);

  public String serviceId;
  public Device device;
  public boolean suppressedOnly;
  public boolean[] flags = new boolean[1];

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.STRING) {
        serviceId = iprot.readString();
        return true;
      }
      if (field.id == 2 && field.type == TType.STRUCT) {
        device = new Device();
        device.read(iprot);
        return true;
      }
      // Setting flags[0] here lets write send the value back even when it is false; a filter read
      // with suppressedOnly false, for example, still writes field 3.
      if (field.id == 3 && field.type == TType.BOOL) {
        suppressedOnly = iprot.readBool();
        flags[0] = true;
        return true;
      }
      return false;
    });
  }

  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("DescriptionFilter", oprot);
    if (serviceId != null) {
      oprot.writeFieldBegin(serviceIdField);
      oprot.writeString(serviceId);
      oprot.writeFieldEnd();
    }
    if (device != null) {
      oprot.writeFieldBegin(deviceField);
      device.write(oprot);
      oprot.writeFieldEnd();
    }
    // Without flags[0], no field 3 is written, so a reader sees suppressedOnly as absent rather
    // than false.
    if (flags[0]) {
      oprot.writeFieldBegin(suppressedOnlyField);
      oprot.writeBool(suppressedOnly);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
