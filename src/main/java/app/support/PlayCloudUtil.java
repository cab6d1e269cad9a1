/*
 * Logging gated by a debug file, a no-op ItemCache and small helpers: a hash mixer, a run penalty
 * for a QR ByteMatrix, service-id mapping, clamped range checks and string interleaving. The only
 * shared state is the static debugFile, and the cache stores nothing.
 */
package app.support;

import android.util.Log;

import cache.ItemCache;
import player.CacheItem;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import util.StringUtils;

import java.io.File;

public final class PlayCloudUtil implements ItemCache {
    public static final PlayCloudUtil INSTANCE = new PlayCloudUtil();

    public static StringBuilder startLogMessage(String action){
        return new StringBuilder(action);
    }

    public static void logToCloud(String msg, Throwable e) {
        // Checked on every call, so creating or deleting the file switches logging at run time.
        boolean shouldLog = debugFile == null ? false : debugFile.exists();

        if (shouldLog) {
            if(e != null){
                e.printStackTrace();
            }
            Log.e("playCloud", startLogMessage("[").append(Thread.currentThread().getName()).append("] : ").append(msg).toString());
        }
    }

    public static void logMessage(String message) {
        logToCloud(message, null);
    }

    public static File debugFile;

    @Override
	public void put(String key, CacheItem item) {

	}

    @Override
	public CacheItem get(String key) {
		return null;
	}

    @Override
	public void release() {

	}

    public static int hashInt(int rawHash){
        // Multiply, rotate left 15, multiply, with int overflow wrapping; hashInt(0) is 0.
        int hash = rawHash * -862048943;
        hash = Integer.rotateLeft(hash, 15);
        return hash * 461845907;
    }

    /**
     * Scans rows when horizontal and columns otherwise; each run of 5 or more equal cells adds 3
     * plus its length beyond 5, so a run of 7 adds 5. Starting at value -1 with count 0 counts the
     * first cell as 1 either way.
     */
    public static int calculateRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int cells = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int positions = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] byteMatrix = matrix.getArray();
        int penalty = 0;
        for (int j = 0; j < cells; j++) {
            byte value = -1;
            int count = 0;
            for (int k = 0; k < positions; k++) {
                byte nextValue = isHorizontal ? byteMatrix[j][k] : byteMatrix[k][j];
                if (nextValue == value) {
                    count++;
                } else {
                    if (count >= 5) {
                        penalty += count - 5 + 3;
                    }
                    value = nextValue;
                    count = 1;
                }
            }
            // Closes a run that reaches the line's end.
            if (count >= 5) {
                penalty += count - 5 + 3;
            }
        }
        return penalty;
    }

    /**
     * "inet" maps to "mdns", "cloud" to "tcomm", three ids map to themselves, and others give
     * null.
     */
    public static String mapServiceType(String serviceId) {
        if (StringUtils.isEmpty(serviceId)) {
            return null;
        }
        if ("inet".equals(serviceId)) {
            return "mdns";
        } else if ("cloud".equals(serviceId)) {
            return "tcomm";
        } else if ("bt".equals(serviceId)) {
            return "bt";
        } else if ("dial".equals(serviceId)) {
            return "dial";
        } else if ("ssdp".equals(serviceId)) {
            return "ssdp";
        }
        return null;
    }

    /**
     * Both ends are clamped and the end is exclusive, so {0, 1, 0} is clear from 2 to 10 but not
     * from 0 to 2.
     */
    public static boolean isRangeClear(byte[] array, int i, int i2) {
        int min = Math.min(i2, array.length);
        for (int i3 = Math.max(i, 0); i3 < min; i3++) {
            if (array[i3] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks rows i1 up to i2 of column i; only the row range is clamped.
     */
    public static boolean isColumnRangeClear(byte[][] matrix, int i, int i1, int i2) {
        int min = Math.min(i2, matrix.length);
        for (int i3 = Math.max(i1, 0); i3 < min; i3++) {
            if (matrix[i3][i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * str must have as many or one more characters than str2; "ace" and "bd" give "abcde".
     */
    public static String interleave(String str, String str2) {
        int i;

        i = str.length() - str2.length();
        if (i < 0 || i > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i2 = 0; i2 < str.length(); i2++) {
            sb.append(str.charAt(i2));
            if (str2.length() > i2) {
                sb.append(str2.charAt(i2));
            }
        }
        return sb.toString();
    }
}
