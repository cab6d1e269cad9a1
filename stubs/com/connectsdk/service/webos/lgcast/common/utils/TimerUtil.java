/*
 * Stand-in for LG webOS lgcast's TimerUtil (com.connectsdk.service.webos.lgcast.common.utils).
 * The app only implements its TimerListener (called when the timer fires).
 */
package com.connectsdk.service.webos.lgcast.common.utils;

public class TimerUtil {
    public interface TimerListener {
        void onTime();
    }
}
