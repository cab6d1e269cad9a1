/*
 * Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin.mediation.nativeAds), which loads
 * native ads into MaxNativeAdViews. loadAd(view) fills the given view with the stand-ins'
 * placeholder ad (adplaceholder.AdPlaceholder), whose tap reports a click, and reports the ad
 * loaded on the main looper, or reports the load failed when a test asked
 * (AppLovinSdk.failNextLoads); no network is called. destroy() drops the listener.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adplaceholder.AdPlaceholder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.FAILURES.take()) {
                listener.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL);
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            AdPlaceholder.fill(view, () -> {
                if (listener != null) listener.onNativeAdClicked(ad);
            });
            listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
