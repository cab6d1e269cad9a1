/*
 * Thrift protocol that carries only HTTP-style header text. readString reads a start line chosen
 * by the subclass, then header lines up to the blank line, and returns all of it as UTF-8.
 * writeString sends raw UTF-8 bytes with no framing. Struct, message and container markers do
 * nothing, and primitive reads and writes throw, so this protocol cannot carry ordinary Thrift
 * structs.
 */
package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

public abstract class HeaderProtocol
        extends TProtocol {
    /**
     * Scratch space reused by every read on this instance; 8 bytes fits the longest single read,
     * the version text in a request line.
     */
    public final byte[] buffer = new byte[8];

    public HeaderProtocol(TTransport trans) {
        super(trans);
    }

    /**
     * Reads one byte at a time and appends each to the output until it sees CR LF CR LF. state is
     * how much of that sequence has already been seen (0 none, 1 CR, 2 CRLF, 3 CRLF CR), so a
     * subclass that consumed the start line's CRLF passes 2.
     */
    public final void readHeaderLines(ByteArrayOutputStream requestStringOutput, int state)
            throws TException {
        int read = 0;
        int maxSize = 8192;

        while (read < maxSize) {
            trans_.readAll(buffer, 0, 1);
            requestStringOutput.write(buffer, 0, 1);
            int nextState = 0;

            switch (state) {
                case 0:
                    // Any byte that breaks the sequence sends the scan back to 0, because
                    // nextState starts at 0 on each pass; even a CR seen in state 1 or 3 restarts
                    // the scan rather than counting as a new CR.
                    if (buffer[0] == 13) nextState = 1;
                    break;
                case 1:
                    if (buffer[0] == 10)
                        nextState = 2;
                    else nextState = 0;
                    break;
                case 2:
                    if (buffer[0] == 13)
                        nextState = 3;
                    else nextState = 0;
                    break;
                case 3:
                    if (buffer[0] == 10) nextState = -1;
                    break;
                default:
                    throw new TException("Unknown state reading header");
            }

            state = nextState;

            // The final LF breaks out before read is counted, so finding the end never trips the
            // size check below.
            if (state == -1) break;
            read++;
        }


        // Reading 8192 bytes without the terminator fails as INVALID_DATA (type 1).
        if (read >= maxSize) {
            throw new TProtocolException(1, "Header data too long.");
        }
    }

    /**
     * Reads and appends the first line, and returns the starting state for readHeaderLines.
     */
    public abstract int readStartLine(ByteArrayOutputStream requestStringOutput)
            throws TException;

    public final String readString()
            throws TException {
        try {
            ByteArrayOutputStream requestStringOutput = new ByteArrayOutputStream(200);
            int state = readStartLine(requestStringOutput);
            readHeaderLines(requestStringOutput, state);

            // The text includes the start line and the terminating CRLF CRLF.
            return requestStringOutput.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new TException("JVM does not support UTF-8");
        }
    }

    public final void writeString(String data)
            throws TException {
        try {
            // The limit counts chars, not encoded bytes. Callers supply their own line endings,
            // since nothing is added.
            if (data.length() > 8192) {
                throw new TException("String write contains more than max chars. Size:" +
                        data.length() + ". Max:" + 8192);
            }

            byte[] bytes = data.getBytes("UTF-8");
            trans_.write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new TException("JVM does not support UTF-8");
        }
    }

    /**
     * Structure and container reads return null or an empty TStruct and read nothing from the
     * transport.
     */
    public final TMessage readMessageBegin() throws TException {
        return null;
    }

    public final void readMessageEnd() {
    }

    public final TStruct readStructBegin() {
        return new TStruct();
    }

    public final void readStructEnd() {
    }

    public final TField readFieldBegin() throws TException {
        return null;
    }

    public final void readFieldEnd() {
    }

    public final TMap readMapBegin() throws TException {
        return null;
    }

    public final void readMapEnd() {
    }

    public final TList readListBegin() throws TException {
        return null;
    }

    public final void readListEnd() {
    }

    public final TSet readSetBegin() throws TException {
        return null;
    }

    public final void readSetEnd() {
    }

    /**
     * Type 5 is NOT_IMPLEMENTED in TProtocolException; every primitive read and write fails this
     * way.
     */
    public final boolean readBool() throws TException {
        throw new TProtocolException(5, "Cannot read boolean from headers");
    }

    public final byte readByte() throws TException {
        throw new TProtocolException(5, "Cannot read byte from headers");
    }

    public final short readI16() throws TException {
        throw new TProtocolException(5, "Cannot read i16 from headers");
    }

    public final int readI32() throws TException {
        throw new TProtocolException(5, "Cannot read i32 from headers");
    }

    public final long readI64() throws TException {
        throw new TProtocolException(5, "Cannot read i64 from headers");
    }

    /**
     * Delegates to readI64, so it fails the same way; writeDouble mirrors this.
     */
    public final double readDouble() throws TException {
        return Double.longBitsToDouble(readI64());
    }

    public final ByteBuffer readBinary() throws TException {
        throw new TProtocolException(5, "Cannot read binary data from headers");
    }

    /**
     * Structure markers on the write side are no-ops, so they emit no bytes.
     */
    public final void writeMessageBegin(TMessage message) throws TException {
    }

    public final void writeMessageEnd() {
    }

    public final void writeStructBegin(TStruct struct) {
    }

    public final void writeStructEnd() {
    }

    public final void writeFieldBegin(TField field) throws TException {
    }

    public final void writeFieldEnd() {
    }

    public final void writeFieldStop() throws TException {
    }

    public final void writeMapBegin(TMap map) throws TException {
    }

    public final void writeMapEnd() {
    }

    public final void writeListBegin(TList list) throws TException {
    }

    public final void writeListEnd() {
    }

    public final void writeSetBegin(TSet set) throws TException {
    }

    public final void writeSetEnd() {
    }

    public final void writeBool(boolean b) throws TException {
        throw new TProtocolException(5, "Cannot write boolean to headers");
    }

    public final void writeByte(byte b) throws TException {
        throw new TProtocolException(5, "Cannot write byte to headers");
    }

    public final void writeI16(short i16) throws TException {
        throw new TProtocolException(5, "Cannot write i16 to headers");
    }

    public final void writeI32(int i32) throws TException {
        throw new TProtocolException(5, "Cannot write i32 to headers");
    }

    public final void writeI64(long i64) throws TException {
        throw new TProtocolException(5, "Cannot write i64 to headers");
    }

    public final void writeDouble(double dub) throws TException {
        writeI64(Double.doubleToLongBits(dub));
    }

    public final void writeBinary(ByteBuffer buf) throws TException {
        throw new TProtocolException(5, "Cannot write binary data to headers");
    }
}
