/*
 * Holds the one argument of a deregister call and decodes it from the wire; read builds a fresh
 * ServiceInfo for field 1 and lets readStruct skip anything else.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of deregisterService and deregisterDataExporter: the service, as field 1. */
public final class DeregisterServiceArgs implements Serializable {
  public static final TField SERVICE_FIELD_DESC = new TField("service", TType.STRUCT, (short) 1);

  public ServiceInfo service;

  public DeregisterServiceArgs(ServiceInfo service) {
    this.service = service;
  }

  public DeregisterServiceArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      // A repeated field 1 replaces the earlier service, and with no field 1 the service stays
      // null on a fresh object.
      if (field.id == 1 && field.type == TType.STRUCT) {
        service = new ServiceInfo();
        service.read(iprot);
        return true;
      }
      return false;
    });
  }
}
