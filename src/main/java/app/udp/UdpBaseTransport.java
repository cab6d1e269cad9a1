/*
 * Shared socket handling for the UDP Thrift transports: open lazily creates one low-delay
 * DatagramSocket, and close releases it and clears the field, so a later open creates a new
 * socket.
 */
package app.udp;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import connection.WhisperLog;

public abstract class UdpBaseTransport extends TTransport {
    private static final String TAG = "TUdpBase";

    // Volatile target keeps the reference to the same Socket. No
    // synchronization performed for socket operations.
    public volatile DatagramSocket socket = null;

    @Override
    public boolean isOpen() {
        return (socket != null && !socket.isClosed());
    }

    @Override
    public void open() throws TTransportException {
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                // IPTOS_LOWDELAY
                socket.setTrafficClass(16);
            } catch (SocketException se) {
                throw new TTransportException("Could not open a datagram socket");
            }
        }
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
            WhisperLog.logFine(TAG, "Closing the Datagram socket", null);
        }
    }
}
