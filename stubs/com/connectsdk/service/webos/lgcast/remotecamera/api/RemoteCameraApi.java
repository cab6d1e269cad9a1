/*
 * Stand-in for LG webOS lgcast's RemoteCameraApi (com.connectsdk.service.webos.lgcast.remotecamera.
 * api). No remote camera session exists here, so the broadcast bridge f the app calls (a broadcast
 * for a camera start listener) does nothing.
 */
package com.connectsdk.service.webos.lgcast.remotecamera.api;

import android.content.Intent;

import com.connectsdk.service.capability.RemoteCameraControl;

public class RemoteCameraApi {
    public static void f(RemoteCameraControl.RemoteCameraStartListener listener, Intent intent) {
    }
}
