/*
 * Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin.mediation.nativeAds), which loads
 * native ads into MaxNativeAdViews. loadAd(view) reports an empty ad as loaded into the given
 * (empty) view on the main looper; no network is called. destroy() drops the listener.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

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
            if (listener != null) listener.onNativeAdLoaded(view, new MaxAd(adUnitId));
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
