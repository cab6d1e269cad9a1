/*
 * Stand-in for LG webOS lgcast's UibcAppEventDispatcher (com.connectsdk.service.webos.lgcast.
 * screenmirroring.uibc), which passes TV remote input back to the app during mirroring. No
 * mirroring session exists here (nothing creates one), so the bridges the app calls (handler
 * message a, key event d) do nothing.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.uibc;

import android.os.Message;
import android.view.KeyEvent;

public class UibcAppEventDispatcher {
    public static void a(UibcAppEventDispatcher dispatcher, Message msg) {
    }

    public static void d(UibcAppEventDispatcher dispatcher, KeyEvent event) {
    }
}
