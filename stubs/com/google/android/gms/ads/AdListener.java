/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the callbacks of an ad
 * load (loaded, failed to load) and of its ad's clicks, each empty until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
