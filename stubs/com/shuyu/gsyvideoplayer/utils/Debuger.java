/*
 * Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils, not served here): writes a
 * player debug line to logcat.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private Debuger() {
    }

    public static void printfLog(String log) {
        Log.d("GSYVideoPlayer", String.valueOf(log));
    }
}
