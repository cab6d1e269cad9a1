/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), the SDK's entry point.
 * initialize() completes at once (there is no network to reach); the request configuration is
 * accepted and not kept (nothing reads it back).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
