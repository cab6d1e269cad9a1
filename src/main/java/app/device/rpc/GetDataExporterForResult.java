package app.device.rpc;

import java.io.Serializable;

/** Reply of getDataExporterFor: the value of its field 0, which the client reads into success. */
public final class GetDataExporterForResult implements Serializable {
  public DeviceCallback success;
}
