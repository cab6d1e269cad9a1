/*
 * Result callback that, once given a client, casts it to DiscoveryHandler and reports
 * searchComplete with the stored transport's id. A failed connection is only logged with its error
 * code; nothing is retried.
 */
package app.discovery;

import app.device.rpc.DiscoveryService;

import connection.ConnectionManager2;
import connection.WhisperLog;

import org.apache.thrift.TException;

public final class DiscoverableCompleteCallback implements ConnectionManager2.ResultCallback {
	public final DiscoveryTransport transport;

	public DiscoverableCompleteCallback(DiscoveryTransport transport) {
		this.transport = transport;
	}

	/**
	 * A client that is not a DiscoveryHandler makes the cast throw ClassCastException.
	 */
	@Override
	public void onResult(Object client) throws TException {
		((DiscoveryService.DiscoveryHandler) client).searchComplete(transport.getId());
	}

	@Override
	public void onError(int errorCode) throws TException {
		WhisperLog.logError("RegistrarService", "Failed to connect to discoverable complete callback: " + errorCode, null);
	}
}
