/*
 * Static helpers that read or write no static fields. They cover tagged logcat output, chunked RSA
 * decryption, hex and byte conversion, point and rectangle geometry, a JSON path builder,
 * reflective resource lookup, result-code mapping, and edits to Device records. The device helpers
 * change the Device objects passed in, creating nested ExtendedInfo, Dictionary and map objects
 * when they are missing. mergeRouteByKey hands existing routes to updateRouteFields, and the
 * device-model check at the end combines Build.DEVICE with getResourceId.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.k.p.pojo.ResCodeInfo;
import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.Dictionary;
import app.device.rpc.ExtendedInfo;
import connection.WhisperLog;
import devices.DeviceNames;
import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class AppUtils {
    public static Class cachedClass;
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * All three log helpers share one tag and run String.format, so args must match the
     * placeholders.
     */
    public static void logError(String format, Object... args) {
        Log.e("LGCAST (capture))", String.format(format, args));
    }

    public static void logVerbose(String format, Object... args) {
        Log.v("LGCAST (capture))", String.format(format, args));
    }

    public static void logDebug(String format, Object... args) {
        Log.d("LGCAST (capture))", String.format(format, args));
    }

    /**
     * Decrypts one cipher block at a time with a separate doFinal each and concatenates the
     * output, so data must be a whole number of blocks; with a 256-byte block, a 512-byte input
     * takes two calls at offsets 0 and 256.
     */
    public static byte[] rsaDecrypt(PrivateKey privateKey, byte[] data) throws Exception{
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            int blockSize = cipher.getBlockSize();
            ByteArrayOutputStream output = new ByteArrayOutputStream(64);
            int i = 0;
            while (data.length - (i * blockSize) > 0) {
                int offset = i * blockSize;
                output.write(cipher.doFinal(data, offset, blockSize));
                i++;
            }
            return output.toByteArray();
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception that keeps only the original message.
            throw new Exception(e.getMessage());
        }
    }

    public static void logException(Throwable throwable) {
        // Index 0 of a fresh stack is this method and index 1 is its caller, so the log shows the
        // call site, e.g. "Exception: boom (Foo.java:42)".
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        Log.e("LGCAST (capture))", new StringBuilder("Exception: ").append(throwable.getMessage())
                .append(" (").append(stackTrace[1].getFileName()).append(":")
                .append(stackTrace[1].getLineNumber()).append(")").toString());
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * OR-ing i ^ i2 shifted by 0 to 7 folds bits 0 to 7 into bit 0, which is then inverted. The
     * result is 1 when the low 8 bits are equal: (0x12, 0x12) gives 1 and (0x13, 0x12) gives 0.
     */
    public static int parityBit(int i, int i2) {
        int i3 = 0;
        for (int i4 = 0; i4 < 8; i4++) {
            i3 |= (i ^ i2) >> i4;
        }
        return (i3 ^ 1) & 1;
    }

    /**
     * Fraction 0 gives start and 1 gives end; lerp(10, 20, 0.25) = 5 + 7.5 = 12.5.
     */
    public static float lerp(float start, float end, float fraction) {
        return (fraction * end) + ((1.0f - fraction) * start);
    }

    /**
     * Signed -128 to -65 is 0x80 to 0xBF, the UTF-8 continuation bytes, so 0xBF gives false and
     * 0xC0 gives true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first: {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b & 240) >> 4, 16));
            builder.append(Character.forDigit(b & 15, 16));
        }
        return builder.toString();
    }

    /**
     * Returns the largest of the four corner distances; any ties fall to later branches that
     * return an equal value. For (10, 10) in a 100 by 50 box the result is about 98.49.
     */
    public static float maxCornerDistance(float x, float y, float width, float height) {
        float distance = distance(x, y, 0.0f, 0.0f);
        float distance2 = distance(x, y, width, 0.0f);
        float distance3 = distance(x, y, width, height);
        float distance4 = distance(x, y, 0.0f, height);
        if (distance > distance2 && distance > distance3 && distance > distance4) {
            return distance;
        }
        if (distance2 <= distance3 || distance2 <= distance4) {
            return distance3 > distance4 ? distance3 : distance4;
        }
        return distance2;
    }

    /**
     * Returns 1 only if the first 32 bytes match; both arrays need at least 32. Sign extension
     * keeps every difference in the low 8 bits that parityBit tests, and the loop never exits
     * early.
     */
    public static int bytesEqualConstantTime(byte[] bytes, byte[] other) {
        int i = 0;
        for (int i2 = 0; i2 < 32; i2++) {
            i |= bytes[i2] ^ other[i2];
        }
        return parityBit(i, 0);
    }

    public static String escapeSpecialChars(String str) {
        if (str == null) {
            return null;
        }
        // Backslashes are doubled before colons are escaped, so the added backslashes stay single:
        // a:b\c becomes a\:b\\c.
        return str.replaceAll("\\\\", "\\\\\\\\").replaceAll(":", "\\\\:");
    }

    /**
     * Types 1 and 2 add [index] and types 3 to 5 add a dot plus the name, keeping the dot when the
     * name is null; other types add nothing. Types {3, 1}, names {"items", null} and indices {0,
     * 4} give $.items[4].
     */
    public static String buildJsonPath(int depth, int[] types, String[] names, int[] indices) {
        StringBuilder d = new StringBuilder().append('$');
        for (int i2 = 0; i2 < depth; i2++) {
            int i3 = types[i2];
            if (i3 == 1 || i3 == 2) {
                d.append('[');
                d.append(indices[i2]);
                d.append(']');
            } else if (i3 == 3 || i3 == 4 || i3 == 5) {
                d.append('.');
                if (names[i2] != null) {
                    d.append(names[i2]);
                }
            }
        }
        return d.toString();
    }

    /**
     * Reads a static int field by reflection; each caught failure is logged and leaves 0, and the
     * outcome is always logged at fine level.
     */
    public static int getResourceId(String type, String name) {
        int i = 0;
        try {
            i = Class.forName("com.amazon.whisperlink.devicepicker.android.resources.R$" + type).getField(name).getInt(null);
        } catch (IllegalArgumentException e) {
            WhisperLog.logError("Util", "error retrieving resource", e);
        } catch (SecurityException e2) {
            WhisperLog.logError("Util", "error retrieving resource", e2);
        } catch (IllegalAccessException e3) {
            WhisperLog.logError("Util", "error retrieving resource", e3);
        } catch (NoSuchFieldException e4) {
            WhisperLog.logError("Util", "error retrieving resource", e4);
        } catch (ClassNotFoundException e5) {
            WhisperLog.logError("Util", "error retrieving resource", e5);
        }
        WhisperLog.logFine("Util",
                new StringBuilder("getResIdentifier:").append(type).append(":").append(name).append("=").append(i).toString(),
                null);
        return i;
    }

    /**
     * Expects an even number of hex digits, one byte per pair: "0aff" gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    public static ResCodeInfo toResCodeInfo(int resCodeType) {
        String code;
        if(resCodeType == 1) {
            code = "PARSE_CONFIG_ERROR";
        } else if(resCodeType == 2) {
            code = "GET_REMOTE_CONFIG_ERROR";
        } else if(resCodeType == 3) {
            code = "CLIENT_REMOTE_CALLBACK_ERROR";
        } else if(resCodeType == 4) {
            code = "NET_WORK_EXCEPTION";
        } else if(resCodeType == 5) {
            code = "C_CANCEL_GET_VIDEO_SOURCE";
        } else if(resCodeType == 6) {
            code = "C_GET_SOURCE_TIMEOUT";
        } else if(resCodeType == 7) {
            code = "C_CREATE_CLIENT_ERROR";
        } else {
            // Types outside 1 to 7 reach throw null, which throws a NullPointerException; type 4
            // gives NET_WORK_EXCEPTION with 203, and 204 is skipped.
            throw null;
        }
        int resCode;
        if(resCodeType == 1) {
            resCode = 200;
        } else if(resCodeType == 2) {
            resCode = 201;
        } else if(resCodeType == 3) {
            resCode = 202;
        } else if(resCodeType == 4) {
            resCode = 203;
        } else if(resCodeType == 5) {
            resCode = 205;
        } else if(resCodeType == 6) {
            resCode = 206;
        } else if(resCodeType == 7) {
            resCode = 207;
        } else {
            throw null;
        }
        return new ResCodeInfo(code, resCode);
    }

    /**
     * A non-null type creates any missing level before the put, while null removes the key only if
     * every level exists. Both paths return the previous value or null.
     */
    public static String setDeviceType(Device device, String deviceType) {
        if (deviceType != null) {
            ExtendedInfo extendedInfo = device.exInfo;
            if (extendedInfo == null) {
                extendedInfo = new ExtendedInfo();
                device.exInfo = extendedInfo;
            }
            Dictionary dictionary = extendedInfo.capabilities;
            if (dictionary == null) {
                dictionary = new Dictionary();
                extendedInfo.capabilities = dictionary;
            }
            Map<String, String> map = dictionary.entries;
            if (map == null) {
                map = new HashMap<>();
                dictionary.entries = map;
            }
            return (String) map.put("dev.amazon.device.type", deviceType);
        }
        ExtendedInfo extendedInfo2 = device.exInfo;
        if (extendedInfo2 == null) {
            return null;
        }
        Dictionary dictionary2 = extendedInfo2.capabilities;
        if (dictionary2 == null) {
            return null;
        }
        Map<String, String> map2 = dictionary2.entries;
        if (map2 == null) {
            return null;
        }
        return (String) map2.remove("dev.amazon.device.type");
    }

    /**
     * The runnable is always queued, so it runs later even when called from the main thread.
     */
    public static void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * With no existing route for key, a copy of the source route is added and true is returned
     * only if one existed; source.routes must be non-null.
     */
    public static boolean mergeRouteByKey(Device device, Device source, String key) {
        if (device.routes == null || !device.routes.containsKey(key)) {
            ChannelRoute channelRoute = source.routes.get(key);
            boolean z = false;
            if (channelRoute != null) {
                device.putRoute(key, new ChannelRoute(channelRoute));
                z = true;
            }
            return z;
        }
        return updateRouteFields(device.routes.get(key), source.routes.get(key));
    }

    /**
     * Copies differing fields into the first route and reports any change. hostName, path and id
     * are copied only when non-null, address only when not empty, and port and flags are compared
     * directly.
     */
    public static boolean updateRouteFields(ChannelRoute channelRoute, ChannelRoute channelRoute2) {
        if (channelRoute2 == null || channelRoute == null) {
            WhisperLog.logFine("WPDeviceUtil", "Routes are not complete.", null);
            return false;
        }
        boolean z = false;
        if (channelRoute2.hostName != null && !channelRoute2.hostName.equals(channelRoute.hostName)) {
            channelRoute.hostName = channelRoute2.hostName;
            z = true;
        }
        if (channelRoute2.path != null && !channelRoute2.path.equals(channelRoute.path)) {
            channelRoute.path = channelRoute2.path;
            z = true;
        }
        if (channelRoute2.id != null && !channelRoute2.id.equals(channelRoute.id)) {
            channelRoute.id = channelRoute2.id;
            z = true;
        }
        if (channelRoute2.port != channelRoute.port) {
            channelRoute.setPort(channelRoute2.port);
            z = true;
        }
        if (channelRoute2.flags != channelRoute.flags) {
            channelRoute.setFlags(channelRoute2.flags);
            z = true;
        }
        if (StringUtils.isEmpty(channelRoute2.address) || channelRoute2.address.equals(channelRoute.address)) {
            return z;
        }
        channelRoute.address = channelRoute2.address;
        return true;
    }

    public static boolean isAmazonDevice(Context context) {
        // The resource lookup runs only when Build.DEVICE is in the DeviceNames list.
        return Arrays.asList(DeviceNames.AMAZON_DEVICES).contains(Build.DEVICE) && getResourceId("drawable", "popup_destination_picker_amazon_dark") != 0;
    }
}
