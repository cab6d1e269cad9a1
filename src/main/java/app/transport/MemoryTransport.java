/*
 * Transport that only carries an address string. It always reports open, open and close do
 * nothing, and every read or write throws a TTransportException. CacheChannelFactory returns one
 * for each client request.
 */
package app.transport;

import java.util.Hashtable;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class MemoryTransport extends TTransport {
    /**
     * Static, so one table is shared by every instance in the process.
     */
    public static final Hashtable<String, Object> sharedStore = new Hashtable();
    public String address;

    public final void close() {
    }

    public final boolean isOpen() {
        return true;
    }

    public final void open()
            throws TTransportException {
    }

    public final int read(byte[] arg0, int arg1, int arg2)
            throws TTransportException {
        throw new TTransportException("Should not be read!!");
    }

    public final void write(byte[] arg0, int arg1, int arg2)
            throws TTransportException {
        throw new TTransportException("Should not be written to!!");
    }

    public MemoryTransport(String address) {
        this.address = address;
    }
}
