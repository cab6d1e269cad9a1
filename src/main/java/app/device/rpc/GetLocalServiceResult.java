package app.device.rpc;

import java.io.Serializable;

/** Reply of getLocalService: the value of its field 0, which the client reads into success. */
public final class GetLocalServiceResult implements Serializable {
  public ServiceInfo success;
}
