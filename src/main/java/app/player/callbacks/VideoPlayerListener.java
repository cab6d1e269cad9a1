/*
 * Callbacks a video player raises for preparation, size changes, pause and resume, completion,
 * buffering percentage, seeks, errors and info codes.
 */
package app.player.callbacks;

public interface VideoPlayerListener {

    void onPrepared();

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume(boolean isResume);

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);
}
