/*
 * Channel factory named "cache" that is always enabled and has nothing to start or stop. Both
 * server methods hand back one NullServerTransport held in a static field, so every instance
 * shares it. Both client methods return a new MemoryTransport holding the host string. Ports are
 * ignored.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class CacheChannelFactory
        implements NetworkChannelFactory {
    public static NullServerTransport sharedServerTransport = null;
    public PriorityMap priorityHolder = null;

    public final boolean isEnabled() {
        return true;
    }

    public final void start() {
    }

    public final void stop() {
    }

    public final String getName() {
        return "cache";
    }

    /**
     * Built lazily with priority 1. PriorityMap defaults to 10, so this factory sorts ahead of any
     * factory whose priority is unset.
     */
    public final PriorityMap getPriority() {
        if (this.priorityHolder == null) {
            this.priorityHolder = new PriorityMap();
            this.priorityHolder.setPriority(1);
        }
        return this.priorityHolder;
    }

    public final int compareTo(ChannelFactory arg0) {
        // Negative when this factory's priority number is lower, e.g. 1 - 10 = -9.
        return getPriority().compareTo(arg0.getPriority());
    }

    public final TServerTransport createServerTransport(String internalHost, int port)
            throws TTransportException {
        if (sharedServerTransport == null) {
            sharedServerTransport = new NullServerTransport();
        }
        return sharedServerTransport;
    }

    public final TServerTransport createListeningTransport(String internalHost, int port)
            throws TTransportException {
        if (sharedServerTransport == null) {
            sharedServerTransport = new NullServerTransport();
        }
        return sharedServerTransport;
    }

    public final TTransport createClientTransport(String internalHost, int port)
            throws TTransportException {
        return new MemoryTransport(internalHost);
    }

    public final TTransport createDefaultTransport(String internalHost, int port)
            throws TTransportException {
        return new MemoryTransport(internalHost);
    }
}
