package crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES key from the relay's "passwd": its UTF-8 bytes are the key, so it must be 16, 24 or 32 bytes.
 */
public final class AesUtils {
    private AesUtils() {}

    public static SecretKeySpec createKey(String passwd) {
        return new SecretKeySpec(passwd.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
