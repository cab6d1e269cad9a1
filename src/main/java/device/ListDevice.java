/*
 * Device that also accepts a list of devices through updateDevices, which may throw TException.
 */
package device;

import java.util.List;

import org.apache.thrift.TException;

/**
 * A device.
 */
public interface ListDevice extends Device {
    void updateDevices(List list) throws TException;
}
