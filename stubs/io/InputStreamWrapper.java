/*
 * Stand-in for cpdetector's InputStreamWrapper (the codepage detector library, not served by any
 * registry here): hands a detector the caller's stream. Reads go straight through; close() leaves
 * the wrapped stream open, since the caller owns it and may reset it for the next detector.
 */
package io;

import java.io.FilterInputStream;
import java.io.InputStream;

public class InputStreamWrapper extends FilterInputStream {

    public InputStreamWrapper(InputStream in) {
        super(in);
    }

    @Override
    public void close() {
        // The wrapped stream belongs to the caller.
    }
}
