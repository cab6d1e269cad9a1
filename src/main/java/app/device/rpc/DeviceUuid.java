/*
 * Wraps a single device uuid string as a one-field Thrift struct and fills it from a TProtocol
 * stream. read loops over fields until STOP, keeps field 1 only when it arrives as a string, and
 * skips every other field. A stream without that field leaves uuid unchanged.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DeviceUuid implements Serializable {
  public String uuid;

  public final static TField uuidField = new TField("uuid", org.apache.thrift.protocol.TType.STRING, (short)1);

  public DeviceUuid() {
  }

  public DeviceUuid(String uuid) {
    this.uuid = uuid;
  }

  public final void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // UUID
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.uuid = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

}
