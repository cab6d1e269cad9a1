/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback
 * (com.google.android.gms.ads.interstitial): told the outcome of InterstitialAd.load(). The
 * stand-in calls onAdLoaded, or onAdFailedToLoad ("no fill") when a test asked.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
