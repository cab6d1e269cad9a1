/*
 * Decodes the arguments of remoteServicesFound and remoteServicesLost: the sending Device, the
 * ServiceInfo list and the session id. read passes each field through one if-else chain, and a
 * single return true covers every matched branch. Only an unmatched id or type returns false, so
 * that readStruct skips it.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** Arguments of remoteServicesFound and remoteServicesLost, sent as fields 1, 2, 3. */
public final class RemoteServicesFoundArgs implements Serializable {
  public static final TField SENDER_FIELD = new TField("sender", TType.STRUCT, (short) 1);
  public static final TField SERVICE_INFO_FIELD = new TField("serviceInfo", TType.LIST, (short) 2);
  public static final TField SESSION_ID_FIELD = new TField("sessionId", TType.STRING, (short) 3);

  public Device sender;
  public List<ServiceInfo> serviceInfo;
  public String sessionId;

  public RemoteServicesFoundArgs(Device sender, List<ServiceInfo> serviceInfo, String sessionId) {
    this.sender = sender;
    this.serviceInfo = serviceInfo;
    this.sessionId = sessionId;
  }

  public RemoteServicesFoundArgs() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.STRUCT) {
        sender = new Device();
        sender.read(iprot);
      } else if (field.id == 2 && field.type == TType.LIST) {
        serviceInfo = new ArrayList<ServiceInfo>();
        // The loop counts down from the wire size, so a size of 0 runs no iterations and leaves an
        // empty list rather than null; size 3, for example, reads three ServiceInfo structs before
        // readListEnd.
        for (int i = iprot.readListBegin().size; i > 0; i--) {
          ServiceInfo service = new ServiceInfo();
          service.read(iprot);
          serviceInfo.add(service);
        }
        iprot.readListEnd();
      } else if (field.id == 3 && field.type == TType.STRING) {
        sessionId = iprot.readString();
      } else {
        return false;
      }
      return true;
    });
  }
}
