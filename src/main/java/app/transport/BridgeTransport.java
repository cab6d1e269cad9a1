/*
 * Wraps a transport with a one-time device header, exchanged in Thrift binary encoding as a
 * boolean saying whether a Device follows, then the Device itself. The client constructor stores
 * the Device to send, and open() writes it. The server constructor leaves remoteInfo null, and
 * open() fills it from the peer's header.
 */
package app.transport;

import app.device.rpc.Device;

import connection.WhisperLog;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class BridgeTransport
        extends TransportWrapper {
    /**
     * Set once the header has been read or written, so a second open() call does not repeat the
     * exchange.
     */
    public boolean headerRead;
    public boolean headerWritten;
    public boolean isServer;

    public Device remoteInfo = null;

    public final void open()
            throws TTransportException {
        // Only the client side opens the wrapped transport, and only if it is not open yet; a
        // server-side instance wraps a connection that accept already returned.
        if ((!transport.isOpen()) && (!isServer)) {
            transport.open();
        }
        if (isServer) {
            if (!headerRead) {
                try {
                    TBinaryProtocol iprot = new TBinaryProtocol(transport);
                    // A false flag means the peer sent no Device, and remoteInfo stays null.
                    if (iprot.readBool()) {
                        remoteInfo = new Device();
                        remoteInfo.read(iprot);
                    }
                    headerRead = true;
                } catch (TException e) {
                    WhisperLog.logError("TBridgeTransport", "Open Server Error:", e);
                    throw new TTransportException("Bad read of Device", e);
                }
            }
        } else if (!headerWritten) {
            try {
                TBinaryProtocol oprot = new TBinaryProtocol(transport);
                oprot.writeBool(remoteInfo != null);
                if (remoteInfo != null) {
                    remoteInfo.write(oprot);
                }
                headerWritten = true;
            } catch (TException e) {
                WhisperLog.logError("TBridgeTransport", "Open Client Error:", e);
                throw new TTransportException("Bad write of Device", e);
            }
        }
    }

    public BridgeTransport(TTransport wrapped) {
        super(wrapped);
        this.isServer = true;
    }

    public BridgeTransport(TTransport wrapped, Device remoteInfo) {
        super(wrapped);
        this.remoteInfo = remoteInfo;
        this.isServer = false;
    }
}
