/*
 * Holds the serviceName argument of getLocalService, described on the wire as string field 1; the
 * no-argument constructor leaves serviceName null.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/** Arguments of getLocalService: one field, 1. */
public final class GetLocalServiceArgs implements Serializable {
  public static final TField SERVICE_NAME_FIELD =
      new TField("serviceName", TType.STRING, (short) 1);

  public String serviceName;

  public GetLocalServiceArgs() {
  }

  public GetLocalServiceArgs(String serviceName) {
    this.serviceName = serviceName;
  }
}
