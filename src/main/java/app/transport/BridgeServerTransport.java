/*
 * Accepts connections from the wrapped server transport and returns each one as a server-mode
 * BridgeTransport whose open() has already read the peer's device header.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class BridgeServerTransport extends ServerTransportWrapper {
    public final TTransport acceptImpl()
            throws TTransportException {
        TTransport accepted = wrapped.accept();
        try {
            BridgeTransport bridge = new BridgeTransport(accepted);
            bridge.open();
            return bridge;
        } catch (TTransportException | RuntimeException e) {
            // Closes the raw connection before rethrowing, so a failed header read does not leave
            // it open.
            accepted.close();
            throw e;
        }
    }

    public BridgeServerTransport(TServerTransport wrapped) {
        super(wrapped);
    }
}
