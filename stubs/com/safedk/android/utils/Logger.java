/*
 * Stand-in for SafeDK's Logger (com.safedk.android.utils), the log the SafeDK-instrumented calls
 * write to. Writes the message to logcat under the tag "SafeDK".
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
