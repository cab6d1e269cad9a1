/*
 * Holds the single string argument of whisperlinkConsumerInit and fills it from a thrift protocol.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of whisperlinkConsumerInit: one field, 1. */
public final class WhisperlinkConsumerInitArgs implements Serializable {
  public static final TField DATA_PROVIDER_ID_FIELD_DESC =
      new TField("dataProviderId", TType.STRING, (short) 1);

  public String dataProviderId;

  public WhisperlinkConsumerInitArgs(String dataProviderId) {
    this.dataProviderId = dataProviderId;
  }

  public WhisperlinkConsumerInitArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // Only field 1 of type STRING is taken; returning false leaves any other field to
      // readStruct, so field 1 sent as I32, for example, is not read here.
      if (field.id == 1 && field.type == TType.STRING) {
        dataProviderId = iprot.readString();
        return true;
      }
      return false;
    });
  }
}
