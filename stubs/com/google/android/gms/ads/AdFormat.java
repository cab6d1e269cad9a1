/*
 * Stand-in for Google Mobile Ads' AdFormat (com.google.android.gms.ads), the kind of ad a signal
 * query is made for. Only the two formats the app asks for.
 */
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
