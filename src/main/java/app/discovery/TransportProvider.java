/*
 * Supplies the discovery transports as an array.
 */
package app.discovery;

public interface TransportProvider {
	public DiscoveryTransport[] getTransports();
}
