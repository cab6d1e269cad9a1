/*
 * Single-method callback reporting two long values: progress and cached progress.
 */
package app.player.callbacks;

public interface ProgressListener {
    void onProgress(long progress, long cachedProgress);
}
