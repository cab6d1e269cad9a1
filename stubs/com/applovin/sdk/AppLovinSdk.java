/*
 * Stand-in for AppLovin MAX's AppLovinSdk (com.applovin.sdk), the SDK's per-process instance. The
 * app only sets the user identifier the SDK tags ads with; here it is just kept. Test-only:
 * failNextLoads(n) makes the stand-in's next n ad loads fail (code -1, "no fill").
 */
package com.applovin.sdk;

import android.content.Context;

import adplaceholder.AdPlaceholder;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    /** The load failures a test asked for, taken by every stand-in ad load. */
    public static final AdPlaceholder.Failures FAILURES = new AdPlaceholder.Failures();

    private String userIdentifier;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /** Test-only: the next [count] ad loads fail. */
    public static void failNextLoads(int count) {
        FAILURES.failNext(count);
    }
}
