package com.amazon.whisperlink.transport;

import org.apache.thrift.TException;

/**
 * Stand-in for the WhisperLink SDK's header-protocol error (the SDK is not served): a connection
 * header that does not start as HTTP should, with the first byte read kept in {@code c}.
 */
public class TWPProtocolException extends TException {
    public final byte c;

    public TWPProtocolException(byte firstByte, String message) {
        super(message);
        this.c = firstByte;
    }
}
