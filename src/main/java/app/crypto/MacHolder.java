/*
 * Wraps a Mac looked up by algorithm name, caching the name and the instance's output length in
 * bytes at construction.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class MacHolder {
    public String algorithm;
    public Mac mac;
    public int macLength;

    public MacHolder(String algorithm) {
        this.algorithm = algorithm;
        try {
            Mac instance = Mac.getInstance(algorithm);
            this.mac = instance;
            this.macLength = instance.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }
}
