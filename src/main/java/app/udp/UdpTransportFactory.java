/*
 * Channel factory for the "udp" scheme. It picks a receiving or a sending transport from the route
 * it is given, formats a reader's local port as a udp URI, and turns such a URI back into a route
 * based on the target device's "inet" route. Server creation and several endpoint methods return
 * null, the factory reports itself as neither secure nor enabled, and its priority marks it as a
 * data channel without reliability.
 */
package app.udp;

import java.net.URI;
import java.net.URISyntaxException;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;

import util.StringUtils;

import app.transport.ChannelFactory;
import app.transport.PriorityMap;
import app.transport.SecureChannelFactory;
import app.transport.TransportParams;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import connection.TransportFlags;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

public final class UdpTransportFactory implements SecureChannelFactory {
    private static final String TAG = "TUDPTransportFactory";
    private static final String NAME = "udp";

    @Override
    public TServerTransport createServerTransport() throws TTransportException {
        return null;
    }

    @Override
    public TServerTransport createSecureServerTransport() throws TTransportException {
        return null;
    }

    @Override
    public String registerServer(TServerTransport serverTransport, boolean isSecure) throws TTransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    @Override
    public String getTransportAddress(TTransport transport) throws TTransportException {
        // Only a UdpReaderTransport has a local port worth publishing, so any other transport type
        // throws.
        if (!(transport instanceof UdpReaderTransport)) {
            throw new TTransportException("Unsupported class as param");
        }

        UdpReaderTransport readerTransport = (UdpReaderTransport) transport;
        String result = null;
        try {
            int port = readerTransport.socket.getLocalPort();
            // DatagramSocket reports -1 for a closed socket, so a reader that has been closed
            // cannot produce an address.
            if (port == -1) {
                throw new TTransportException("Transport doesn't contain a valid port");
            }

            String hostName = WhisperLinkUtil.getLocalDeviceType();
            URI connectionInfo = new URI(NAME, null, hostName, port, null, null, null);
            result = connectionInfo.toString();
        } catch (URISyntaxException usex) {
            throw new TTransportException("Could not create a String connection info", usex);
        }
        return result;
    }

    @Override
    public ChannelRoute createEndpoint(String address, TTransport clientTransport) {
        return null;
    }

    @Override
    public String describeEndpoint(ChannelRoute address) {
        return null;
    }

    @Override
    public ChannelRoute getEndpoint() throws TTransportException {
        return null;
    }

    @Override
    public ChannelRoute resolveEndpoint(String endpointId) throws TTransportException {
        if (StringUtils.isNullOrEmpty(endpointId)) {
            return null;
        }

        // A null or empty id returns null above; a string that is not a valid URI makes URI.create
        // throw IllegalArgumentException here, and a scheme other than "udp" throws
        // TTransportException.
        URI endpointUri = URI.create(endpointId);
        if (!NAME.equals(endpointUri.getScheme())) {
            throw new TTransportException("Communication channel id :" + endpointUri.getScheme() + " is not supported by " + this);
        }

        final String deviceAddress = endpointUri.getHost();
        Device deviceInfo = WhisperLinkUtil.getDeviceByUuid(deviceAddress);
        ChannelRoute channelRoute;
        if (deviceInfo != null && deviceInfo.routes != null && deviceInfo.routes.containsKey("inet")) {
            // Copy the inet route and point it at the port of the endpoint
            channelRoute = deviceInfo.routes.get("inet");
            // The stored route is copied before its ports are changed, so the device record's own
            // inet route is not altered by this call.
            channelRoute = new ChannelRoute(channelRoute);
            channelRoute.setPort(endpointUri.getPort());
            channelRoute.setSecurePort(-1);
        } else {
            throw new TTransportException("Device :" + deviceAddress + " is not reacheable");
        }
        return channelRoute;
    }

    /**
     * A request with no route gets a UdpReaderTransport for receiving; a route gets a
     * UdpClientTransport aimed at its port, preferring the local address over the public one. A
     * route with both addresses empty returns null.
     */
    @Override
    public TTransport createTransportFor(TransportParams channelRoute) throws TTransportException {
        TTransport clientTransport = null;

        ChannelRoute connectorChannelRoute = channelRoute.address;
        if (connectorChannelRoute == null) {
            clientTransport = new UdpReaderTransport();
        } else {
            String localAddress = connectorChannelRoute.localAddress;
            String publicAddress = connectorChannelRoute.publicAddress;
            if (!StringUtils.isNullOrEmpty(localAddress) ||
                    !StringUtils.isNullOrEmpty(publicAddress)) {
                if (!StringUtils.isNullOrEmpty(localAddress)) {
                    clientTransport = new UdpClientTransport(localAddress, connectorChannelRoute.port);
                } else if (!StringUtils.isNullOrEmpty(publicAddress)) {
                    clientTransport = new UdpClientTransport(publicAddress, connectorChannelRoute.port);
                }
            }
        }
        return clientTransport;
    }

    /**
     * UDP has no secure form here, so a secure request returns the same plain transport.
     */
    @Override
    public TTransport createSecureTransport(TransportParams channelRoute) throws TTransportException {
        return createTransportFor(channelRoute);
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void addListener(TransportFlags listener) {
        // Nothing to do right now.
    }

    @Override
    public void start() {
        WhisperLog.logFine(TAG, "UDP Transport factory started", null);
    }

    @Override
    public void stop() {
        WhisperLog.logFine(TAG, "UDP Transport factory stopped", null);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Factories are ordered only by comparing their priority maps.
     */
    @Override
    public int compareTo(ChannelFactory channelFactory) {
        final int result;
        PriorityMap myProperties = this.getPriority();
        PriorityMap otherProperties = ((ChannelFactory) channelFactory).getPriority();
        result = myProperties.compareTo(otherProperties);
        return result;
    }

    /**
     * A new map is built on every call, so callers cannot change the priority that later calls
     * return.
     */
    @Override
    public PriorityMap getPriority() {
        PriorityMap capabilities = new PriorityMap();
        capabilities.values.put(PriorityMap.Key.DATA_CHANNEL, true);
        capabilities.values.put(PriorityMap.Key.DATA_CHANNEL_RELIABILITY, false);
        return capabilities;
    }
}
