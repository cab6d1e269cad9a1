/*
 * Stand-in for LG webOS lgcast's MirroringServiceEvent (com.connectsdk.service.webos.lgcast.
 * screenmirroring.service). The app only implements its ScreenOnOffListener.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

public class MirroringServiceEvent {
    public interface ScreenOnOffListener {
        void onScreenOnOffChanged(boolean on);
    }
}
