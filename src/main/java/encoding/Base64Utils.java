package encoding;

import android.util.Base64;

/**
 * Standard Base64 on one line (no line breaks), as sent in the relay request's "data".
 */
public final class Base64Utils {
    private Base64Utils() {}

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
