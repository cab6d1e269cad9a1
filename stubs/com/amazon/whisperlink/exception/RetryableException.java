package com.amazon.whisperlink.exception;

/**
 * Stand-in for the WhisperLink SDK's retry signal (the SDK is not served): a failed connection
 * attempt that another attempt can get past, carrying the original failure in {@code c}.
 */
public class RetryableException extends Exception {
    public final Exception c;

    public RetryableException(Exception cause) {
        super(cause);
        this.c = cause;
    }
}
