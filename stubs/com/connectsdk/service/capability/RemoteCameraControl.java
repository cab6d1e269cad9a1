/*
 * Stand-in for Connect SDK's RemoteCameraControl capability (com.connectsdk.service.capability),
 * LG webOS remote camera. The app only names its RemoteCameraStartListener type (a cast in a
 * callback bridge), so the stand-in declares that type and nothing else.
 */
package com.connectsdk.service.capability;

public interface RemoteCameraControl {
    interface RemoteCameraStartListener {
    }
}
