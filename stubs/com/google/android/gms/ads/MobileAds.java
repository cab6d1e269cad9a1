/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), the SDK's entry point.
 * initialize() completes at once (there is no network to reach); the request configuration is
 * accepted and not kept (nothing reads it back). The stand-in's own members: loadAnswer and
 * showFullScreen, which the stand-in ads load and show through; test-only failNextLoads(n), which
 * makes the next n loads fail with "no fill".
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import adplaceholder.AdPlaceholder;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final AdPlaceholder.Failures FAILURES = new AdPlaceholder.Failures();

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Test-only: the next [count] ad loads fail with "no fill". */
    public static void failNextLoads(int count) {
        FAILURES.failNext(count);
    }

    /** A load's answer on the main looper: [loaded], or [failed] with "no fill" when a test asked. */
    public static void loadAnswer(Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FAILURES.take()) {
                failed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN));
            } else {
                loaded.run();
            }
        });
    }

    /**
     * Shows a full-screen ad's placeholder on [activity]: showed, a tap is a click, and on closing
     * [beforeDismiss] (the reward) runs before dismissed.
     */
    public static void showFullScreen(Activity activity, FullScreenContentCallback callback, Runnable beforeDismiss) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        AdPlaceholder.showFullScreen(activity, () -> {
            if (callback != null) callback.onAdClicked();
        }, () -> {
            beforeDismiss.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
