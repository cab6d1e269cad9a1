/*
 * Discards every tracking callback and log call, since each Tracker method here has an empty body,
 * and doubles as a cache file name generator that hashes a source string to an MD5 hex name,
 * keeping a short extension. The shared INSTANCE can stand in wherever either a Tracker or a
 * FileNameGenerator is required.
 */
package app.player.callbacks;

import android.text.TextUtils;

import cache.FileNameGenerator;

import java.security.NoSuchAlgorithmException;

public class NoOpTracker implements Tracker, FileNameGenerator {

    public static final NoOpTracker INSTANCE = new NoOpTracker();

    @Override
    public String generate(String source) {
        // An extension is kept only when a dot comes after the last '/' and at most four
        // characters follow it, since dotPos + 6 > length: "a/b.mp4" (length 7, dot at 3) keeps
        // "mp4", "a/b.mpeg4" (length 9) drops it, and "x.y/z" drops it because the dot precedes
        // the slash.
        int dotPos = source.lastIndexOf('.');
        int lastPathSeparator = source.lastIndexOf('/');
        String extension = "";
        if (dotPos != -1 && dotPos > lastPathSeparator && dotPos + 2 + 4 > source.length())
            extension = source.substring(dotPos + 1);
        //扩展名
        String ret;
        try {
            // Create MD5 Hash
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(source.getBytes());
            StringBuilder hexDigest = new StringBuilder();
            for (byte aDigest : digest) {
                // %02x writes each byte, negative ones included, as two lowercase hex digits, so
                // the name is always 32 characters before any extension.
                hexDigest.append(String.format("%02x", aDigest));
            }
            ret = hexDigest.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so generate declares no checked exception.
            throw new IllegalStateException(e);
        }

        // A trailing dot yields an empty extension, so no bare dot is appended.
        if (!TextUtils.isEmpty(extension)) {
            ret += "." + extension;
        }
        return ret;
    }

    /**
     * Every Tracker method from here down ignores its arguments and returns at once, whatever is
     * passed.
     */
    @Override
    public void onSessionStart() {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void logError(String format, Object... args) {

    }

    @Override
    public void logDebug(String format, Object... args) {

    }

    @Override
    public void logWarning(String format, Object... args) {

    }

    @Override
    public void logInfo(String format, Object... args) {

    }

    @Override
    public void clearLog() {

    }


    @Override
    public void logEvent(Object... objects) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFlush() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void logVerbose(String format, Object... args) {

    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onSeek() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
