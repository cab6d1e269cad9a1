/*
 * Contract for session and playback lifecycle notifications plus levelled, format-string logging.
 * Implementers such as NoOpTracker decide what each call does; the interface itself fixes no call
 * order.
 */
package app.player.callbacks;

public interface Tracker {

    void onSessionStart();

    void onSessionEnd();

    void logError(String format, Object... args);

    void logDebug(String format, Object... args);

    void logWarning(String format, Object... args);

    void clearLog();

    void logEvent(Object... objects);

    void logInfo(String format, Object... args);

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onStop();

    void onReset();

    void onRelease();

    void onComplete();

    void onFlush();

    void onLoad();

    void onRetry();

    void logVerbose(String format, Object... args);

    void onBuffer();

    void onSeek();

    void onFinish();

    void onCancel();
}
