/*
 * Stand-in for LG webOS lgcast's HandlerThreadEx (com.connectsdk.service.webos.lgcast.common.
 * utils). The app only implements its HandlerCallback (a message handed to the thread's handler).
 */
package com.connectsdk.service.webos.lgcast.common.utils;

import android.os.Message;

public class HandlerThreadEx {
    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
