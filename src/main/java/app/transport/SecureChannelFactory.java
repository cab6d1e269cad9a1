/*
 * Contract for channel factories that build server and client transports without a host and port.
 * Clients come from TransportParams, server transports can be registered for a string result, and
 * endpoints are ChannelRoute values that can be created, resolved from a string, described or read
 * back.
 */
package app.transport;

import app.device.rpc.ChannelRoute;

import connection.TransportFlags;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract interface SecureChannelFactory
        extends ChannelFactory {
    public abstract TServerTransport createServerTransport()
            throws TTransportException;

    public abstract TServerTransport createSecureServerTransport()
            throws TTransportException;

    /**
     * Both client creators take a TransportParams, whose final fields fix the route, port and both
     * timeouts when the call is made.
     */
    public abstract TTransport createSecureTransport(TransportParams paramTransportParams)
            throws TTransportException;

    public abstract TTransport createTransportFor(TransportParams paramTransportParams)
            throws TTransportException;

    public abstract String registerServer(TServerTransport paramTServerTransport, boolean paramBoolean)
            throws TTransportException;

    public abstract ChannelRoute getEndpoint()
            throws TTransportException;

    public abstract ChannelRoute createEndpoint(String paramString, TTransport paramTTransport);

    public abstract ChannelRoute resolveEndpoint(String paramString)
            throws TTransportException;

    public abstract String describeEndpoint(ChannelRoute paramEndpoint);

    public abstract String getTransportAddress(TTransport transport)
            throws TTransportException;

    public abstract void addListener(TransportFlags paramTransportFlags);

    public abstract boolean isSecure();
}
