/*
 * Stand-in for LG webOS lgcast's UibcAccessibilityService (com.connectsdk.service.webos.lgcast.
 * screenmirroring.uibc), which replays TV remote input as touches during mirroring. No mirroring
 * session exists here (nothing creates one), so the handler-message bridge b does nothing.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.uibc;

import android.os.Message;

public class UibcAccessibilityService {
    public static void b(UibcAccessibilityService service, Message msg) {
    }
}
