/*
 * Base decorator that forwards every transport call to one wrapped TTransport. It adds three
 * behaviours: close flushes before closing, reads turn end-of-file into -1, and getPeerAppId walks
 * down nested wrappers.
 */
package app.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TransportWrapper
        extends TTransport {
    public TTransport transport;

    /**
     * Flush failures are ignored so the wrapped transport is still closed; with a null transport,
     * close does nothing.
     */
    public void close() {
        if (transport != null) {
            try {
                transport.flush();
            } catch (Exception ignored) {
            }

            transport.close();
        }
    }

    public void open()
            throws TTransportException {
        // Unlike close, flush and isOpen, this method and the read, write and buffer methods
        // assume transport is non-null.
        transport.open();
    }

    /**
     * The app id of the peer, as the wrapped transport reports it; null when it cannot tell.
     */
    public String getPeerAppId() {
        return transport instanceof TransportWrapper ? ((TransportWrapper) transport).getPeerAppId() : null;
    }

    public void flush()
            throws TTransportException {
        if (transport != null) {
            transport.flush();
        }
    }

    public final void consumeBuffer(int len) {
        transport.consumeBuffer(len);
    }

    public final byte[] getBuffer() {
        return transport.getBuffer();
    }

    public final int getBufferPosition() {
        return transport.getBufferPosition();
    }

    public final int getBytesRemainingInBuffer() {
        return transport.getBytesRemainingInBuffer();
    }

    public boolean isOpen() {
        if (transport != null) {
            return transport.isOpen();
        }
        return false;
    }

    public final boolean peek() {
        return transport.peek();
    }

    public int read(byte[] buf, int off, int len)
            throws TTransportException {
        try {
            return transport.read(buf, off, len);
        } catch (TTransportException e) {
            // Type 4 is END_OF_FILE in TTransportException, so callers see -1 instead of an
            // exception at the end of the stream; other failures are rethrown.
            if (e.getType() == 4) {
                return -1;
            }
            throw e;
        }
    }

    public int readAll(byte[] buf, int off, int len)
            throws TTransportException {
        try {
            return transport.readAll(buf, off, len);
        } catch (TTransportException e) {
            if (e.getType() == 4) {
                // Same end-of-file mapping as read, so -1 here means the stream ended before len
                // bytes arrived.
                return -1;
            }
            throw e;
        }
    }

    public void write(byte[] buf, int off, int len)
            throws TTransportException {
        transport.write(buf, off, len);
    }

    public TransportWrapper(TTransport wrapped) {
        this.transport = wrapped;
    }
}
