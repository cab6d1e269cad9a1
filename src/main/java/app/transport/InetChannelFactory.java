/*
 * Provides plain TCP transports for the Thrift RPC layer. createServerTransport binds a loopback
 * server socket at a system-chosen port and keeps it in serverSocket. getEndpoint reads that
 * field, so it returns null until createServerTransport has run. Client transports connect to a
 * route's ipv4 address and unsecure port with the caller's connect timeout, while the secure
 * variants throw TTransportException. start, stop and addListener do nothing.
 */
package app.transport;

import java.net.InetSocketAddress;

import app.device.rpc.ChannelRoute;

import connection.TransportFlags;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * The "inet" channel: plain TCP sockets. A route's ipv4 address and unsecure port name the peer;
 * this side serves on 127.0.0.1 at a port the system picks, which getEndpoint reports. It offers
 * no secure transports.
 */
public final class InetChannelFactory implements SecureChannelFactory {
    /**
     * createServerTransport sets this and getEndpoint reads it; each new server transport replaces
     * it, so getEndpoint reports the port of the latest one.
     */
    public TServerSocket serverSocket;

    @Override
    public TServerTransport createServerTransport() throws TTransportException {
        // Port 0 asks the system for any free port, and the socket is bound here, so its real port
        // can be read at once.
        serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        return serverSocket;
    }

    @Override
    public TServerTransport createSecureServerTransport() throws TTransportException {
        throw new TTransportException("Secure inet transports are not offered");
    }

    @Override
    public TTransport createTransportFor(TransportParams params) throws TTransportException {
        ChannelRoute route = params.address;
        // A missing route fails here with TTransportException instead of a NullPointerException
        // inside TSocket.
        if (route == null) {
            throw new TTransportException("No inet route");
        }
        // The TSocket is not connected until the caller opens it; connectTimeout is in
        // milliseconds.
        return new TSocket(route.ipv4, route.unsecurePort, params.connectTimeout);
    }

    @Override
    public TTransport createSecureTransport(TransportParams params) throws TTransportException {
        throw new TTransportException("Secure inet transports are not offered");
    }

    @Override
    public String registerServer(TServerTransport serverTransport, boolean isSecure) throws TTransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    /** This device's inet route: 127.0.0.1 and the port the server socket listens on. */
    @Override
    public ChannelRoute getEndpoint() throws TTransportException {
        if (serverSocket == null) {
            return null;
        }
        ChannelRoute route = new ChannelRoute();
        route.ipv4 = "127.0.0.1";
        // The socket was bound with port 0, so getLocalPort gives the port the system actually
        // assigned.
        route.setUnsecurePort(serverSocket.getServerSocket().getLocalPort());
        return route;
    }

    @Override
    public ChannelRoute createEndpoint(String address, TTransport transport) {
        return null;
    }

    @Override
    public ChannelRoute resolveEndpoint(String endpointId) throws TTransportException {
        return null;
    }

    @Override
    public String describeEndpoint(ChannelRoute route) {
        return null;
    }

    @Override
    public String getTransportAddress(TTransport transport) throws TTransportException {
        throw new TTransportException("Unsupported class as param");
    }

    @Override
    public void addListener(TransportFlags flags) {
    }

    /** The channel is up whenever the factory is hosted. */
    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return "inet";
    }

    @Override
    public int compareTo(ChannelFactory other) {
        // Factories are ordered by their PriorityMap alone; this one always supplies a freshly
        // built default map.
        return getPriority().compareTo(other.getPriority());
    }

    @Override
    public PriorityMap getPriority() {
        return new PriorityMap();
    }
}
