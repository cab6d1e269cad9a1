/*
 * Stand-in for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer.listener, not
 * served here): told each time a player view refreshes its progress (percent, buffered percent,
 * position and duration in ms).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
