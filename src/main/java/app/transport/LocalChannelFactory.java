package app.transport;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * The "local" internal channel, which carries bytes: a service served on it listens on 127.0.0.1 at
 * a port the system picks, kept under its service id, and a client transport for that id is a
 * socket to that port (null for an id nothing serves).
 */
public final class LocalChannelFactory implements NetworkChannelFactory {
    public final Map<String, Integer> ports = new ConcurrentHashMap<>();
    public final PriorityMap priority = new PriorityMap();

    @Override
    public TServerTransport createServerTransport(String serviceId, int port) throws TTransportException {
        TServerSocket serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", port));
        ports.put(serviceId, serverSocket.getServerSocket().getLocalPort());
        return serverSocket;
    }

    @Override
    public TServerTransport createListeningTransport(String serviceId, int port) throws TTransportException {
        return createServerTransport(serviceId, port);
    }

    @Override
    public TTransport createClientTransport(String serviceId, int port) throws TTransportException {
        Integer servedPort = ports.get(serviceId);
        return servedPort == null ? null : new TSocket("127.0.0.1", servedPort);
    }

    @Override
    public TTransport createDefaultTransport(String serviceId, int port) throws TTransportException {
        return createClientTransport(serviceId, port);
    }

    @Override
    public String getName() {
        return "local";
    }

    /** Always up, with nothing to start or stop. */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /** The default priority, after the cache channel's. */
    @Override
    public PriorityMap getPriority() {
        return priority;
    }

    @Override
    public int compareTo(ChannelFactory other) {
        return priority.compareTo(other.getPriority());
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
