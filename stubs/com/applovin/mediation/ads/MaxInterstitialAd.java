/*
 * Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation.ads), a full-screen ad.
 * loadAd() reports an empty ad as loaded on the main looper; showAd() on a loaded ad shows nothing
 * and reports it displayed, then hidden. Ready once loaded, not ready after it has been shown.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    final String adUnitId;
    MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new MaxAd(adUnitId);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        MaxAd shown = ad;
        if (shown == null) return;
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
            whileShown(shown);
            if (listener != null) listener.onAdHidden(shown);
        });
    }

    /** What happens between displayed and hidden: nothing for an interstitial. */
    void whileShown(MaxAd shown) {
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
