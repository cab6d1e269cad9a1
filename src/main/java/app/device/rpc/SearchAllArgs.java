/*
 * Decodes the arguments of searchAll and search into one object: the ServiceInfo asked for, the
 * supported service names and the adapter flag. Each field is read only when both id and wire type
 * match, and readStruct skips any other field.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of searchAll, sent as fields 1, 2, 3, and of search, which leaves out field 3. */
public final class SearchAllArgs implements Serializable {
  public static final TField SERVICE_FIELD_DESC = new TField("service", TType.STRUCT, (short) 1);
  public static final TField SUPPORTED_SERVICES_FIELD_DESC =
      new TField("supportedServices", TType.LIST, (short) 2);
  public static final TField IS_ADAPTER_FIELD_DESC = new TField("isAdapter", TType.BOOL, (short) 3);

  public ServiceInfo service;
  public List<String> supportedServices;
  public boolean isAdapter;

  public SearchAllArgs(ServiceInfo service, List<String> supportedServices, boolean isAdapter) {
    this.service = service;
    this.supportedServices = supportedServices;
    this.isAdapter = isAdapter;
  }

  public SearchAllArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.STRUCT) {
        service = new ServiceInfo();
        service.read(iprot);
        return true;
      }
      if (field.id == 2 && field.type == TType.LIST) {
        supportedServices = new ArrayList<String>();
        // Strings are read one per counted element, and readListEnd must follow the last one so
        // the next field header lines up; a size of 0 gives an empty list.
        for (int i = iprot.readListBegin().size; i > 0; i--) {
          supportedServices.add(iprot.readString());
        }
        iprot.readListEnd();
        return true;
      }
      // A search call sends no field 3, so isAdapter keeps its prior value, which is false on an
      // object built with the no-argument constructor.
      if (field.id == 3 && field.type == TType.BOOL) {
        isAdapter = iprot.readBool();
        return true;
      }
      return false;
    });
  }
}
