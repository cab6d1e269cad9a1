/*
 * Holds and decodes the two arguments of an exchangeDeviceServices call: a DeviceServices struct
 * as field 1 and an explorer id string as field 2. read loops over field headers until the STOP
 * marker, fills whichever known fields arrive with the expected type, and skips the rest, so a
 * missing or mistyped field leaves its member null.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ExchangeDeviceServicesArgs implements Serializable {
    /**
     * Field 1 is wire type 12 (STRUCT), and field 2 below is type 11 (STRING).
     */
    public static final TField DEVICE_SERVICES_FIELD = new TField("deviceServices", (byte) 12, (short) 1);
    public static final TField EXPLORER_ID_FIELD = new TField("explorerId", (byte) 11, (short) 2);
    public DeviceServices deviceServices;
    public String explorerId;

    public ExchangeDeviceServicesArgs(DeviceServices deviceServices, String explorerId) {
        this.deviceServices = deviceServices;
        this.explorerId = explorerId;
    }

    public final void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField field = tProtocol.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        } else {
                            // A fresh DeviceServices is created for each occurrence, so if field 1
                            // appears twice the later one replaces the earlier.
                            this.deviceServices = new DeviceServices();
                            this.deviceServices.read(tProtocol);
                            break;
                        }
                    case 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(tProtocol, field.type);
                            break;
                        } else {
                            this.explorerId = tProtocol.readString();
                            break;
                        }
                    // Ids other than 1 and 2 are skipped by their wire type, so the next field
                    // header is read from the right position.
                    default:
                        TProtocolUtil.skip(tProtocol, field.type);
                        break;
                }
                tProtocol.readFieldEnd();
            } else {
                tProtocol.readStructEnd();
                return;
            }
        }
    }

    public ExchangeDeviceServicesArgs() {
    }
}
