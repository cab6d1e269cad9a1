/*
 * Decodes the one string argument of getAppId; read takes field 1 as sessId and skips anything
 * else.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of getAppId: one field, 1. */
public final class GetAppIdArgs implements Serializable {
  public static final TField SESS_ID_FIELD_DESC = new TField("sessId", TType.STRING, (short) 1);

  public String sessId;

  public GetAppIdArgs(String sessId) {
    this.sessId = sessId;
  }

  public GetAppIdArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // Both id and type must match, so a field 1 that is not a string is skipped and sessId stays
      // null on a fresh object.
      if (field.id == 1 && field.type == TType.STRING) {
        sessId = iprot.readString();
        return true;
      }
      return false;
    });
  }
}
