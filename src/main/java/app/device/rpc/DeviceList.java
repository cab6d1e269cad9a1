/*
 * Holds a list of Device entries and reads it from a Thrift struct whose field 1, of list type
 * (15), carries the devices.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DeviceList implements Serializable {
    public DeviceList() {
    }

    public DeviceList(List<Device> list) {
        this.devices = list;
    }

    public List<Device> devices;

    public static final TField DEVICES_FIELD = new TField("devices", (byte) 15, (short) 1);

    /**
     * Reads field headers until the stop type 0. Any id other than 1, or id 1 with a non-list
     * type, is skipped by TProtocolUtil.skip. If field 1 never arrives, devices keeps its earlier
     * value, which is null for a new instance.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte b = field.type;
            if (b == 0) {
                iprot.readStructEnd();
                return;
            } else if (field.id != 1) {
                TProtocolUtil.skip(iprot, b);
            } else if (b == 15) {
                TList list = iprot.readListBegin();
                // Replaces any earlier list with one presized to the count in the header. Each
                // element is then read in order as a nested Device struct.
                devices = new ArrayList<>(list.size);

                for (int i = 0; i < list.size; i++) {
                    Device device = new Device();
                    device.read(iprot);
                    devices.add(device);
                }
                iprot.readListEnd();
            } else {
                TProtocolUtil.skip(iprot, b);
            }
            iprot.readFieldEnd();
        }
    }
}
