/*
 * Client-side UDP transport that only sends: write calls add bytes to one 65536-byte buffer, and
 * each flush sends everything buffered as a single datagram to the fixed remote address and then
 * empties the buffer. Reading throws, and every buffer access holds lock.
 */
package app.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

import util.StringUtils;

public final class UdpClientTransport extends UdpBaseTransport {
    /**
     * The address is resolved once, at construction, and flush never changes it.
     */
    public InetSocketAddress remoteAddress = null;
    public ByteBuffer writeBuffer = null;
    public final Object lock = new Object();

    /**
     * A null or empty host throws at once; no socket exists until open is called.
     */
    public UdpClientTransport(String remoteHost, int remotePort) {
        if (StringUtils.isNullOrEmpty(remoteHost)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }
        remoteAddress = new InetSocketAddress(remoteHost, remotePort);
        socket = null;
        synchronized (lock) {
            writeBuffer = ByteBuffer.wrap(new byte[65536]);
        }
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    /**
     * Bytes build up across calls until flush; if the total would go past 65536, this call fails
     * and the buffer keeps what it already held.
     */
    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        synchronized (lock) {
            try {
                writeBuffer.put(buf, off, len);
            } catch (BufferOverflowException bfe) {
                throw new TTransportException("Messages more than 65536 are not supported. Failed message size :" + len);
            }
        }
    }

    @Override
    public void flush() throws TTransportException {
        synchronized (lock) {
            try {
                // flip turns the written bytes into the readable range, so limit is the datagram
                // length; for example, two writes of 10 and 20 bytes give one 30-byte packet.
                writeBuffer.flip();
                byte[] bufferArray = new byte[writeBuffer.limit()];
                writeBuffer.get(bufferArray, 0, writeBuffer.limit());
                DatagramPacket dpkt =
                        new DatagramPacket(bufferArray, 0, bufferArray.length, remoteAddress);
                socket.send(dpkt);
                writeBuffer.clear();
            } catch (IOException ioe) {
                // The buffer is cleared on failure as well, so a failed send throws away the
                // message instead of joining it to the next one.
                writeBuffer.clear();
                throw new TTransportException("Exception when writing data from UDP Socket", ioe);
            }
        }
    }
}
