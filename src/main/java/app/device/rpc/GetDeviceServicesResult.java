package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/** Reply of getDeviceServices: the value of its field 0, which the client reads into success. */
public final class GetDeviceServicesResult implements Serializable {
  public static final TField SUCCESS_FIELD = new TField("success", TType.STRUCT, (short) 0);
  public DeviceServices success;
}
