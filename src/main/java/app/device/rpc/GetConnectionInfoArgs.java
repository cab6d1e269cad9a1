/*
 * Decodes the single getConnectionInfo argument, a string in field 1, through
 * FieldReader.readStruct.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of getConnectionInfo: one field, 1. */
public final class GetConnectionInfoArgs implements Serializable {
  public static final TField CONNECTION_INFO_CLIENT_FIELD_DESC =
      new TField("connectionInfoClient", TType.STRING, (short) 1);

  public String connectionInfoClient;

  public GetConnectionInfoArgs(String connectionInfoClient) {
    this.connectionInfoClient = connectionInfoClient;
  }

  public GetConnectionInfoArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // Id and type are both checked, so a field 1 of any other type is skipped. If it is absent
      // or skipped, connectionInfoClient stays null on a fresh object, and a repeated field 1
      // keeps the last value.
      if (field.id == 1 && field.type == TType.STRING) {
        connectionInfoClient = iprot.readString();
        return true;
      }
      return false;
    });
  }
}
