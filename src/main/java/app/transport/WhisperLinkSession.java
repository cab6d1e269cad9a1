/*
 * Session component looked up through ComponentRegistry. For binding-type services,
 * TransportManager replaces the channel's server transport with this session's getServerTransport.
 * The session also hands out client transports, its connection, handles and tokens, and can
 * reconnect.
 */
package app.transport;

import app.core.Component;

import org.apache.thrift.TException;

import org.apache.thrift.transport.TTransportException;

public abstract interface WhisperLinkSession
        extends Component {
    public abstract Object getHandle();

    public abstract WhisperLinkServerTransport getServerTransport();

    public abstract WhisperLinkTransport createTransport()
            throws TTransportException;

    public abstract Object getConnection()
            throws TTransportException;

    public abstract Object getSessionHandle()
            throws TTransportException;

    public abstract Checkable.Token getToken()
            throws TException;

    /**
     * Checks the session's token; WhisperLinkTransport calls it before reading the token when
     * validating a request's headers.
     */
    public abstract Checkable.Token checkToken()
            throws TException;

    public abstract void reconnect()
            throws TTransportException;

    public abstract String getName();
}
