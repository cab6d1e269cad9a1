/*
 * Server transport whose listen and close do nothing and whose accept always fails with a
 * TTransportException. TransportManager returns it unwrapped.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class NullServerTransport extends TServerTransport {
    public final TTransport acceptImpl()
            throws TTransportException {
        throw new TTransportException("Can't accept connections with this transport.");
    }

    public final void close() {
    }

    public final void listen()
            throws TTransportException {
    }
}
