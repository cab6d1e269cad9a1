/*
 * Decodes the one argument of removeRegistrarListener, a DeviceCallback struct in field 1, through
 * FieldReader.readStruct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of removeRegistrarListener: one field, 1. */
public final class RemoveRegistrarListenerArgs implements Serializable {
  public static final TField CALLBACK_FIELD_DESC = new TField("callback", TType.STRUCT, (short) 1);

  public DeviceCallback callback;

  public RemoveRegistrarListenerArgs(DeviceCallback callback) {
    this.callback = callback;
  }

  public RemoveRegistrarListenerArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // A fresh DeviceCallback reads its own fields up to its stop; a field 1 of another type is
      // skipped, leaving callback null on a fresh object.
      if (field.id == 1 && field.type == TType.STRUCT) {
        callback = new DeviceCallback();
        callback.read(iprot);
        return true;
      }
      return false;
    });
  }
}
