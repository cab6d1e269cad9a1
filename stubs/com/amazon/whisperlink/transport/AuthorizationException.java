package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the WhisperLink SDK's authorization failure (the SDK is not served): a connection
 * whose token could not be validated.
 */
public class AuthorizationException extends TTransportException {

    public AuthorizationException() {
        super("Unauthorized");
    }

    public AuthorizationException(String message) {
        super(message);
    }
}
