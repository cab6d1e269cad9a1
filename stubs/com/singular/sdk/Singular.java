/*
 * Stand-in for the Singular attribution SDK (com.singular.sdk, not served by any registry here).
 * Singular's servers can't be reached from here, so nothing is sent: the stand-in keeps the state
 * the app gives it (config, custom user id, opt-in, push token) and logs each event and revenue
 * report, with the custom user id, once init has run.
 */
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class Singular {
    private static final String TAG = "Singular";
    private static SingularConfig config;
    private static String customUserId;
    private static boolean trackingOptIn;
    private static String fcmToken;

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        customUserId = singularConfig.customUserId;
        return true;
    }

    public static void trackingOptIn() {
        trackingOptIn = true;
    }

    public static void setCustomUserId(String userId) {
        customUserId = userId;
    }

    public static void unsetCustomUserId() {
        customUserId = null;
    }

    public static void setFCMDeviceToken(String token) {
        fcmToken = token;
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return record(name + " " + args);
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        return record("__iap__ " + currency + " " + amount);
    }

    private static boolean record(String event) {
        if (config == null) {
            Log.w(TAG, "not initialized, dropped: " + event);
            return false;
        }
        Log.i(TAG, "user " + customUserId + ": " + event);
        return true;
    }
}
