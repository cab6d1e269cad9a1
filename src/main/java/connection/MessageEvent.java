/*
 * Builds a ServiceFilter that carries only a service type, with no device set.
 */
package connection;

import app.device.rpc.ServiceFilter;

public final class MessageEvent extends ServiceFilter {
    
	public MessageEvent(String serviceType) {
		this.serviceId = serviceType;
	}
}
