/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the callbacks of an ad
 * load (loaded, failed to load), each empty until overridden. The stand-in AdLoader only ever
 * calls onAdFailedToLoad with "no fill".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
