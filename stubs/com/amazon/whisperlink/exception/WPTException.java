package com.amazon.whisperlink.exception;

import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for the WhisperLink SDK's transport error (the SDK is not served): a
 * TTransportException whose type is a WhisperLink error code (e.g. 601-605 bad headers, 1001-1013
 * remote refusals, -1 unknown). The constructors the app's transport and connection code call.
 */
public class WPTException extends TTransportException {

    public WPTException(int type) {
        super(type);
    }

    public WPTException(int type, String message) {
        super(type, message);
    }

    public WPTException(int type, Throwable cause) {
        super(type, cause);
    }

    public WPTException(int type, String message, Throwable cause) {
        super(type, message, cause);
    }
}
