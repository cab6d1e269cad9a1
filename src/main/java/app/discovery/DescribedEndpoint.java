/*
 * Endpoint that also exposes its ServiceInfo description.
 */
package app.discovery;

import app.device.rpc.ServiceInfo;

public interface DescribedEndpoint extends Endpoint {
	public ServiceInfo getDescription();
}
