/*
 * Holds the DeviceServices returned by exchangeDeviceServices, sent as field 0 with wire type 12
 * (STRUCT).
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class ExchangeDeviceServicesResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("success", (byte) 12, (short) 0);
    public DeviceServices success;
}
