/*
 * Decodes the single getConnectionInfo2 argument, a string in field 1, through
 * FieldReader.readStruct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of getConnectionInfo2: one field, 1. */
public final class GetConnectionInfo2Args implements Serializable {
  public static final TField CONNECTION_INFO_PROVIDER_FIELD_DESC =
      new TField("connectionInfoProvider", TType.STRING, (short) 1);

  public String connectionInfoProvider;

  public GetConnectionInfo2Args(String connectionInfoProvider) {
    this.connectionInfoProvider = connectionInfoProvider;
  }

  public GetConnectionInfo2Args() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // Id and type are both checked, so a field 1 of any other type is skipped. If it is absent
      // or skipped, connectionInfoProvider stays null on a fresh object, and a repeated field 1
      // keeps the last value.
      if (field.id == 1 && field.type == TType.STRING) {
        connectionInfoProvider = iprot.readString();
        return true;
      }
      return false;
    });
  }
}
