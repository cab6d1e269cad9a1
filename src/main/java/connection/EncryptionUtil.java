/*
 * Provides a process-wide SecureRandom and Base64 and HMAC-SHA256 helpers. The static block picks
 * the random generator, falling back from NativePRNG to SHA1PRNG to the platform default and
 * logging each fallback. base64Encode encodes 3-byte groups through TBase64Utils and appends the
 * '=' padding itself. hmac runs its input through an HmacSHA256 Mac and Base64-encodes the digest.
 * hash wraps hmac and, if it fails, returns the Base64 of a random long instead.
 */
package connection;

import com.amazon.whisperlink.transport.EncryptionException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;


public final class EncryptionUtil {

    private static final String KEY_ALGORITHM = "HmacSHA256";

    private static final int KEY_SIZE = 8;

    private static final String TAG = "EncryptionUtil";

    public static SecureRandom random;

    static {
        // Base64 decode table; built here but never used
        int[] decodeTable = new int[123];
        for (int i = 0; i < 64; i++) {
            decodeTable["ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i)] = i;
        }
        // Each failed lookup falls through to the next choice, and every path assigns random.
        try {
            random = SecureRandom.getInstance("NativePRNG");
        } catch (NoSuchAlgorithmException e) {
            WhisperLog.logWarning(TAG,
                    String.format("No random generator algorithm %s available, fall back to %s", new Object[]{"NativePRNG", "SHA1PRNG"}), null);
            try {
                random = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException exception) {
                WhisperLog.logError(TAG,
                        String.format("No default random generator algorithm %s, security may be compromised", new Object[]{"SHA1PRNG"}), null);
                random = new SecureRandom();
            }
        }
    }

    public static String base64Encode(byte[] source) {
        // pad is the count of '=' characters Base64 needs: 0 when the length is a multiple of 3,
        // otherwise 3 minus the remainder; 5 bytes give 5 % 3 = 2, so pad = 1.
        int pad = source.length % 3;
        if (pad != 0) {
            pad = 3 - (source.length % 3);
        }
        // The buffer holds only the encoded characters, ceil(len / 3) * 4 minus pad, because
        // padding is appended as a string afterwards; for 5 bytes that is 8 - 1 = 7.
        byte[] outputBuffer = new byte[(((int) (Math.ceil(source.length / 3.0d) * 4.0d)) - pad)];
        int s = 0;
        int d = 0;
        // Full groups are encoded only while more than 3 bytes remain, so the last group of up to
        // 3 bytes is left for the call below; 6 bytes loop once, and 0 bytes skip the loop and
        // make a zero-length tail call.
        while (s < source.length - 3) {
            TBase64Utils.encode(source, s, 3, outputBuffer, d);
            s += 3;
            d += 4;
        }
        TBase64Utils.encode(source, s, source.length - s, outputBuffer, d);
        try {
            // The first pad characters of "==" give 0, 1 or 2 padding characters. A missing UTF8
            // charset is logged and yields null.
            return new String(outputBuffer, "UTF8") + "==".substring(0, pad);
        } catch (UnsupportedEncodingException e) {
            WhisperLog.logError(TAG, e.toString(), null);
            return null;
        }
    }

    @Deprecated
    public static String hmac(String input) throws EncryptionException {
        byte[] key = new byte[KEY_SIZE];
        SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
        Mac mac = null;
        try {
            mac = Mac.getInstance(KEY_ALGORITHM);
            try {
                mac.init(keySpec);
                // Only the single input is fed to the Mac; a null input is skipped, which gives
                // the MAC of an empty message.
                for (String parameter : new String[]{input}) {
                    if (parameter != null) {
                        try {
                            mac.update(parameter.getBytes("UTF-8"));
                        } catch (IllegalStateException e) {
                            throw new EncryptionException(e);
                        } catch (UnsupportedEncodingException e2) {
                            throw new EncryptionException(e2);
                        }
                    }
                }
                // The 32-byte digest has pad 1, so it encodes to 43 characters plus one '=', 44 in
                // all.
                return base64Encode(mac.doFinal());
            } catch (InvalidKeyException e) {
                throw new EncryptionException(e);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptionException(e);
        }
    }

    @Deprecated
    public static String hash(String data) {
        try {
            return hmac(data);
        } catch (EncryptionException e) {
            // On an EncryptionException the result is random, so the same input need not give the
            // same output.
            return base64Encode(String.valueOf(random.nextLong()).getBytes());
        }
    }

}
