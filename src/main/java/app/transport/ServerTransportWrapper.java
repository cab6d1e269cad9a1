/*
 * Forwards listen, close, interrupt and accept to a wrapped server transport; subclasses override
 * acceptImpl to wrap each accepted connection. TransportManager treats any instance as already
 * wrapped.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ServerTransportWrapper
        extends TServerTransport {
    public TServerTransport wrapped;

    public final void close() {
        wrapped.close();
    }

    public final void interrupt() {
        wrapped.interrupt();
    }

    public final void listen()
            throws TTransportException {
        wrapped.listen();
    }

    protected TTransport acceptImpl()
            throws TTransportException {
        return wrapped.accept();
    }

    public ServerTransportWrapper(TServerTransport wrapped) {
        this.wrapped = wrapped;
    }
}
