/*
 * Builds a ServiceFilter that carries one service type and the device the event concerns.
 */
package connection;

import app.device.rpc.Device;
import app.device.rpc.ServiceFilter;

public final class DeviceEvent extends ServiceFilter {
    
	public DeviceEvent(String serviceType, Device device) {
		this.serviceId = serviceType;
		this.device = device;
	}
}
