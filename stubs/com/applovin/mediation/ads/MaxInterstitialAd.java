/*
 * Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation.ads), a full-screen ad.
 * loadAd() reports an ad loaded on the main looper (or the load failed, when a test asked:
 * AppLovinSdk.failNextLoads). showAd() on a loaded ad reports it displayed and covers the activity
 * with the stand-ins' placeholder (adplaceholder.AdPlaceholder), whose tap reports a click; when
 * the placeholder closes, the ad reports hidden. Ready once loaded, not ready after it is shown.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adplaceholder.AdPlaceholder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    final String adUnitId;
    MaxAdListener listener;
    Activity activity;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ad != null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.FAILURES.take()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
                return;
            }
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
            AdPlaceholder.showFullScreen(activity, () -> {
                if (listener != null) listener.onAdClicked(shown);
            }, () -> {
                whileShown(shown);
                if (listener != null) listener.onAdHidden(shown);
            });
        });
    }

    /** What happens before the ad is hidden: nothing for an interstitial. */
    void whileShown(MaxAd shown) {
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
