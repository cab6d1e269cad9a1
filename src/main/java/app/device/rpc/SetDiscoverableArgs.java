/*
 * Decodes the setDiscoverable arguments: the isAlertable flag, an int level and the supported
 * explorer names. read checks id and type for each field; any mismatch returns false, and
 * readStruct then skips that value.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of setDiscoverable, sent as fields 1, 2, 3. */
public final class SetDiscoverableArgs implements Serializable {
  public static final TField IS_ALERTABLE_FIELD_DESC =
      new TField("isAlertable", TType.BOOL, (short) 1);
  public static final TField LEVEL_FIELD_DESC = new TField("level", TType.I32, (short) 2);
  public static final TField SUPPORTED_EXPLORERS_FIELD_DESC =
      new TField("supportedExplorers", TType.LIST, (short) 3);

  public boolean isAlertable;
  public int level;
  public List<String> supportedExplorers;

  public SetDiscoverableArgs(boolean isAlertable, int level, List<String> supportedExplorers) {
    this.isAlertable = isAlertable;
    this.level = level;
    this.supportedExplorers = supportedExplorers;
  }

  public SetDiscoverableArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.BOOL) {
        isAlertable = iprot.readBool();
        return true;
      }
      // level stays 0 on a fresh object when field 2 is missing or arrives with another type.
      if (field.id == 2 && field.type == TType.I32) {
        level = iprot.readI32();
        return true;
      }
      if (field.id == 3 && field.type == TType.LIST) {
        supportedExplorers = new ArrayList<String>();
        // The count comes from the list header; size 2, for example, reads two strings, then
        // readListEnd closes the list before the next field. A repeated field 3 replaces the
        // earlier list.
        for (int i = iprot.readListBegin().size; i > 0; i--) {
          supportedExplorers.add(iprot.readString());
        }
        iprot.readListEnd();
        return true;
      }
      return false;
    });
  }
}
