/*
 * Stand-in for Connect SDK's DLNAService (com.connectsdk.service): a device service with the
 * MediaPlayer capability. Nothing is sent to a TV: playMedia keeps the media and loop flag it was
 * given and answers the listener's onSuccess with a launch object built from them.
 */
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.sessions.LaunchSession;

public class DLNAService extends DeviceService implements MediaPlayer {
    private MediaInfo mediaInfo;
    private boolean shouldLoop;

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        this.mediaInfo = mediaInfo;
        this.shouldLoop = shouldLoop;
        if (listener != null) {
            listener.onSuccess(new MediaLaunchObject(new LaunchSession(this, mediaInfo)));
        }
    }

    /** The media last passed to playMedia, or null. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isLooping() {
        return shouldLoop;
    }
}
