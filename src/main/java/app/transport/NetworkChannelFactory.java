/*
 * Channel factories addressed by a host string and a port, with two server-side and two
 * client-side creators. TransportManager calls createServerTransport and createClientTransport for
 * routing-type security, and the listening and default variants otherwise.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract interface NetworkChannelFactory
        extends ChannelFactory {
    public abstract TServerTransport createServerTransport(String paramString, int paramInt)
            throws TTransportException;

    public abstract TServerTransport createListeningTransport(String paramString, int paramInt)
            throws TTransportException;

    public abstract TTransport createClientTransport(String paramString, int paramInt)
            throws TTransportException;

    public abstract TTransport createDefaultTransport(String paramString, int paramInt)
            throws TTransportException;
}
