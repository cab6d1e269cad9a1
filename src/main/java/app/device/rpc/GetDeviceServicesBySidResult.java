package app.device.rpc;

import java.io.Serializable;

/**
 * Reply of getDeviceServicesBySid: the value of its field 0, which the client reads into success.
 */
public final class GetDeviceServicesBySidResult implements Serializable {
  public DeviceServices success;
}
