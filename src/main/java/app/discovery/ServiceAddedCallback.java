/*
 * Result callback that, once given a client, casts it to DiscoveryHandler and reports serviceAdded
 * with the stored device, description and service name. A failed connection is only logged with
 * its error code; nothing is retried.
 */
package app.discovery;

import app.device.rpc.Device;
import app.device.rpc.DiscoveryService;
import app.device.rpc.ServiceInfo;

import connection.ConnectionManager2;
import connection.WhisperLog;

import org.apache.thrift.TException;

public final class ServiceAddedCallback implements ConnectionManager2.ResultCallback {
	public final Device device;
	public final ServiceInfo description;
	public final String serviceName;

	public ServiceAddedCallback(Device device, ServiceInfo description, String serviceName) {
		this.device = device;
		this.description = description;
		this.serviceName = serviceName;
	}

	/**
	 * A client that is not a DiscoveryHandler makes the cast throw ClassCastException.
	 */
	@Override
	public void onResult(Object client) throws TException {
		((DiscoveryService.DiscoveryHandler) client).serviceAdded(device, description, serviceName);
	}

	@Override
	public void onError(int errorCode) throws TException {
		WhisperLog.logError("RegistrarService", "Failed to connect to service added callback: " + errorCode, null);
	}
}
