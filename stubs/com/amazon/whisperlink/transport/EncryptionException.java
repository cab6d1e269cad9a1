package com.amazon.whisperlink.transport;

/**
 * Stand-in for the WhisperLink SDK's encryption failure (the SDK is not served): a hashing or
 * cipher step that failed, wrapping its cause.
 */
public class EncryptionException extends Exception {

    public EncryptionException(Throwable cause) {
        super(cause);
    }

    public EncryptionException(String message) {
        super(message);
    }
}
