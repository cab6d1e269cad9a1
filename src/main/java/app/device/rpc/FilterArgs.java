/*
 * Decodes an argument struct that holds one service filter in field id 1. It reads fields until
 * STOP and skips every other id, and also skips field 1 when its type is not struct. If field 1
 * never arrives, filter keeps its previous value, which is null for a new instance.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class FilterArgs implements Serializable {

  /**
   * Type byte 12 is TType.STRUCT, matching the type check in read.
   */
  public static final TField FILTER_FIELD = new TField("filter", (byte) 12, (short) 1);

  public ServiceFilter filter;

  public final void read(TProtocol prot) throws TException {
    prot.readStructBegin();
    while (true) {
      TField fld = prot.readFieldBegin();
      if (fld.type == TType.STOP) {
        break;
      }
      switch (fld.id) {
        case 1:
          if (fld.type == TType.STRUCT) {
            this.filter = new ServiceFilter();
            this.filter.read(prot);
            break;
          } else {
            TProtocolUtil.skip(prot, fld.type);
            break;
          }
        default:
          TProtocolUtil.skip(prot, fld.type);
          break;
      }
      prot.readFieldEnd();
    }
    prot.readStructEnd();
  }

  public FilterArgs() {
  }

  public FilterArgs(ServiceFilter filter) {
    this.filter = filter;
  }

}
