/*
 * Receiving UDP transport: once opened, one background task reads datagrams from the socket and
 * appends their bytes to a shared 65536-byte buffer, and read hands those bytes out in order,
 * blocking until data arrives. Datagram boundaries are not kept, so the consumer sees one
 * continuous byte stream. The buffer's position marks where the next packet is written, readOffset
 * marks where the next read starts, and both are changed only while holding lock, which is also
 * used for wait and notify between the two sides.
 */
package app.udp;

import java.net.DatagramPacket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

import connection.TaskExecutor;
import connection.WhisperLog;

// Receiver for Datagram packets (UDP)
public final class UdpReaderTransport extends UdpBaseTransport {
    private static final String TAG = "TUdpReader";

    public ByteBuffer readBuffer = null;
    /**
     * Start of the unread bytes; the bytes from readOffset up to readBuffer.position() have been
     * received but not yet read.
     */
    public int readOffset = 0;
    /**
     * Runs ReceiveTask; open starts it with one thread and close shuts it down.
     */
    public TaskExecutor receiveExecutor = null;
    public final Object lock = new Object();

    public UdpReaderTransport() {
        receiveExecutor = new TaskExecutor("TUdpReader");
        synchronized (lock) {
            readBuffer =
                    ByteBuffer.wrap(
                            new byte[65536]);
            readOffset = readBuffer.position();
        }
    }

    /**
     * For example, after a 100-byte packet with nothing read, position is 100 and readOffset is 0,
     * so 100 is returned.
     */
    public int available() {
        synchronized (lock) {
            return readBuffer.position() - readOffset;
        }
    }

    /**
     * Blocks at most one wait when nothing is buffered and returns 0 if it is still empty after
     * waking, which happens when the receive loop stops or the thread is interrupted. Otherwise it
     * copies up to len bytes; for example, with 100 available and len 40 it returns 40 and moves
     * readOffset to 40.
     */
    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        synchronized (lock) {
            if (available() <= 0) {
                try {
                    lock.wait();
                } catch (InterruptedException iex) {
                    WhisperLog.logFine(TAG, "Exception when waiting for the data to become available", null);
                    Thread.currentThread().interrupt();
                }

                if (available() <= 0) {
                    return 0;
                }
            }
            final int toWaitFor = available();
            final int currentPosition = readBuffer.position();
            // The buffer position is moved to the read offset so that get copies the unread bytes,
            // and then it is set back so that the receive task keeps appending at the old end.
            readBuffer.position(readOffset);
            final int numToRead = (len > toWaitFor) ? toWaitFor : len;
            readBuffer.get(buf, off, numToRead);
            readOffset = readBuffer.position();
            readBuffer.position(currentPosition);
            return numToRead;
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
    }

    @Override
    public void open() throws TTransportException {
        // opens the datagram socket
        super.open();

        // Initialize the executor
        receiveExecutor.initialize(1);
        // The receive task is queued only after super.open has created the socket it reads from.
        receiveExecutor.enqueue(new ReceiveTask());
    }

    @Override
    public void flush() throws TTransportException {
        // No output to flush.
    }

    /**
     * Closing the socket first makes the blocked receive throw; the task then sees the transport
     * is closed and ends its loop, and the executor is shut down with two- and five-second limits
     * given in milliseconds.
     */
    @Override
    public void close() {
        super.close();
        receiveExecutor.shutdownAndAwait(2 * 1000L, 5 * 1000L);
    }

    /**
     * Background loop that blocks on socket.receive and appends each non-empty packet to
     * readBuffer, waking readers when the buffer grows.
     */
    public final class ReceiveTask extends TaskExecutor.Task2 {
        public volatile boolean stopped = false;

        public ReceiveTask() {
            super("TUdpReader-Receive");
        }

        @Override
        public void invokeRunnable() {
            // One receive array is reused for every packet; its bytes are copied into readBuffer
            // while holding lock before the next receive replaces them.
            final byte[] buffer = new byte[65536];
            while (!stopped) {
                DatagramPacket dgPacket = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(dgPacket);
                    if (dgPacket.getLength() <= 0) {
                        continue;
                    } else {
                        synchronized (lock) {
                            final int wasAvailable = readBuffer.position();
                            // When the packet does not fit, bytes already read are dropped by
                            // moving the unread range to the front. For example, with position
                            // 65000, readOffset 64900 and a 1000-byte packet, 100 unread bytes
                            // move to index 0, position becomes 100, readOffset becomes 0, and
                            // 65436 bytes are free.
                            if (dgPacket.getLength() > readBuffer.remaining()) {
                                // Compact the buffer.
                                readBuffer.limit(readBuffer.position());
                                readBuffer.position(readOffset);
                                readBuffer.compact();
                                readOffset = 0;
                            }
                            if (dgPacket.getLength() > readBuffer.remaining()) {
                                WhisperLog.logError(TAG, "Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :"
                                        + dgPacket.getLength(), null);
                            }
                            // If the packet still does not fit after compaction, put throws
                            // BufferOverflowException without copying anything, so the packet is
                            // dropped and only logged.
                            try {
                                readBuffer.put(dgPacket.getData(), 0, dgPacket.getLength());
                            } catch (BufferOverflowException bex) {
                                WhisperLog.logError(TAG, "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :"
                                        + dgPacket.getLength(), null);
                            }
                            final int isAvailable = readBuffer.position();
                            // Readers are woken only when bytes were actually added.
                            if (wasAvailable != isAvailable) {
                                lock.notifyAll();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // An exception on a closed socket is taken as shutdown and ends the loop; on
                    // an open socket it is logged and receiving goes on.
                    if (!isOpen()) {
                        stopped = true;
                        WhisperLog.logFine(TAG, "Socket closed already. Stopping continuous receive thread", null);
                    } else {
                        WhisperLog.logError(TAG, "Exception when reading data from UDP Socket", ex);
                    }
                }
            }

            // A last notify wakes any reader still blocked in read, so it returns 0 instead of
            // waiting forever after the loop ends.
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Closing the socket is what breaks a receive call that is blocked; the flag alone is
         * checked only between packets.
         */
        @Override
        public void onCancel() {
            stopped = true;
            socket.close();
        }
    }
}
