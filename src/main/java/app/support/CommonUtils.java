/*
 * Static null, range and iterator-state checks, quiet closing, UTF-8 URL decoding, OR-ing and
 * testing Thrift enum flags, main-thread posting, and reading a timestamp from a packet's
 * adaptation field. None of these methods shares state.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import org.apache.thrift.TEnum;

/**
 * Shared singleton. It also acts as an ObjectConstructor whose construct() returns a new, empty
 * LinkedTreeMap on every call.
 */
public final class CommonUtils implements ObjectConstructor<Object> {
    public static final CommonUtils INSTANCE = new CommonUtils();

    public static void checkKeyAndValue(Object key, Object value) {
        if (key == null) {
            String valueText = String.valueOf(value);
            // Capacity 24 is the length of the fixed prefix and 26 below is that of both fixed
            // parts, so the builder never grows.
            StringBuilder message = new StringBuilder(valueText.length() + 24);
            message.append("null key in entry: null=");
            message.append(valueText);
            throw new NullPointerException(message.toString());
        } else if (value == null) {
            String keyText = String.valueOf(key);
            StringBuilder message = new StringBuilder(keyText.length() + 26);
            message.append("null value in entry: ");
            message.append(keyText);
            message.append("=null");
            throw new NullPointerException(message.toString());
        }
    }

    /**
     * Null is ignored and an IOException is only logged; other exceptions still propagate.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("CommonUtils", "Error closing resource", e);
            }
        }
    }

    /**
     * UTF-8 is present on every Java platform, and '+' decodes to a space.
     */
    public static String urlDecode(String encodedUrl) {
        try {
            return URLDecoder.decode(encodedUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Error decoding url", e);
        }
    }

    /**
     * With no flags the result is 0; values 1 and 4 give 5.
     */
    public static int combineEnumValues(TEnum... flags) {
        int combined = 0;
        for (TEnum flag : flags) {
            combined |= flag.getValue();
        }
        return combined;
    }

    /**
     * Returns the 33-bit reference from the packet's adaptation field,
     * or -9223372036854775807L when the packet does not carry one.
     */
    public static long parseTimestamp(ParsableByteArray payload, int startPosition, int pid) {
        // Every read advances the payload's position, which stays moved for the caller.
        payload.setPosition(startPosition);

        if (payload.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = payload.readInt();
        // The header is rejected when bit 0x800000 is set, when the 13-bit id in bits 8 to 20
        // differs from pid, or when bit 32 is clear.
        if ((header & 0x800000) != 0) {
            return -9223372036854775807L;
        }
        if (((header & 0x1fff00) >> 8) != pid) {
            return -9223372036854775807L;
        }
        boolean hasAdaptationField = (header & 32) != 0;
        if (!hasAdaptationField) {
            return -9223372036854775807L;
        }

        // The first read is the field length, which must be at least 7 with 7 bytes left; bit 16
        // of the next byte signals the 6-byte field.
        if (payload.readUnsignedByte() >= 7 && payload.bytesLeft() >= 7
                && (payload.readUnsignedByte() & 16) == 16) {
            byte[] field = new byte[6];
            payload.readBytes(field, 0, 6);
            // Takes 32 bits from bytes 0 to 3 plus the top bit of byte 4, so 00 00 00 01 80 gives
            // 3.
            return (field[0] & 0xFFL) << 25 | (field[1] & 0xFFL) << 17 | (field[2] & 0xFFL) << 9
                    | (field[3] & 0xFFL) << 1 | (field[4] & 0xFFL) >> 7;
        }
        return -9223372036854775807L;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);
    }

    /**
     * Returns targetValue + 1 for targets 0 to 2 and 1 for any other target; 2 gives 3.
     */
    public static int findMatchingValue(int targetValue) {
        int[] values = {1, 2, 3};
        for (int i = 0; i < 3; i++) {
            int value = values[i];
            int index = value - 1;
            if (value == 0) {
                throw null;
            }
            if (index == targetValue) {
                return value;
            }
        }
        return 1;
    }

    public static void checkKeyAndValueConcat(Object key, Object value) {
        if (key == null) {
            Objects.toString(value);
            String message = "null key in entry: null=".concat(String.valueOf(value));
            throw new NullPointerException(message);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: ".concat(String.valueOf(key)).concat("=null"));
        }
    }

    public final Object construct() {
        return new LinkedTreeMap<>();
    }

    /**
     * Returns the value so it can be checked inline; -1 yields "name cannot be negative but was:
     * -1".
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            StringBuilder message = new StringBuilder(name.length() + 40);
            message.append(name);
            message.append(" cannot be negative but was: ");
            message.append(value);
            throw new IllegalArgumentException(message.toString());
        }
        return value;
    }

    public static void checkCanRemove(boolean canRemove) {
        Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()");
    }

    /**
     * True when every bit of the flag is set in value; value 5 with flag 4 is true, and with flag
     * 2 false.
     */
    public static boolean hasFlags(int value, TEnum flags) {
        int flagValue = combineEnumValues(flags);
        return (flagValue & value) == flagValue;
    }
}
