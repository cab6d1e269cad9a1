/*
 * Stand-in for GSYVideoPlayer's GSYVideoViewBridge (com.shuyu.gsyvideoplayer, not served here): what
 * a player view asks of its manager. The manager tells its current listener (the view, through the
 * app's app.player.callbacks.VideoPlayerListener, the library's media-player listener) what
 * happened; lastListener is the small view while a fullscreen copy plays.
 */
package com.shuyu.gsyvideoplayer.video.base;

import app.player.callbacks.VideoPlayerListener;

public interface GSYVideoViewBridge {
    VideoPlayerListener listener();

    VideoPlayerListener lastListener();

    void setListener(VideoPlayerListener listener);

    void setLastListener(VideoPlayerListener lastListener);

    void prepare(String url, boolean looping, float speed);

    void start();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    void releaseMediaPlayer();

    int getVideoWidth();

    int getVideoHeight();
}
