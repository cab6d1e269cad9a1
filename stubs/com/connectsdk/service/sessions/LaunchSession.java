/*
 * Stand-in for Connect SDK's LaunchSession (com.connectsdk.service.sessions): what a launch on a
 * device started; here the service that launched and the media it was asked to play.
 */
package com.connectsdk.service.sessions;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.DeviceService;

public class LaunchSession {
    private final DeviceService service;
    private final MediaInfo mediaInfo;

    public LaunchSession(DeviceService service, MediaInfo mediaInfo) {
        this.service = service;
        this.mediaInfo = mediaInfo;
    }

    public DeviceService getService() {
        return service;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
