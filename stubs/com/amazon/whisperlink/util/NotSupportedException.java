package com.amazon.whisperlink.util;

/**
 * Stand-in for the WhisperLink SDK's "not supported" error (the SDK is not served): an
 * explorer or transport that cannot start on this platform.
 */
public class NotSupportedException extends Exception {

    public NotSupportedException() {
    }

    public NotSupportedException(String message) {
        super(message);
    }
}
