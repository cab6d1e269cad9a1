/*
 * Stand-in for LG webOS lgcast's LocalBroadcastEx (com.connectsdk.service.webos.lgcast.common.
 * utils). The app only implements its BroadcastListener (a local broadcast received).
 */
package com.connectsdk.service.webos.lgcast.common.utils;

import android.content.Intent;

public class LocalBroadcastEx {
    public interface BroadcastListener {
        void onReceive(Intent intent);
    }
}
