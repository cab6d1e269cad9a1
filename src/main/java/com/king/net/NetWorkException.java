package com.king.net;

/**
 * Any failure while building, sending or reading a KRequest; the message carries the failing
 * step, e.g. "[url parsing Failure]->...".
 */
public class NetWorkException extends Exception {
    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetWorkException(Throwable cause) {
        super(cause);
    }
}
