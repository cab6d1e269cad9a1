/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.interstitial), a
 * full-screen ad. No network: load() answers on the main looper with a loaded ad (or "no fill"
 * when a test asked: MobileAds.failNextLoads); show() covers the activity with the stand-ins'
 * placeholder and reports it through the FullScreenContentCallback (MobileAds.showFullScreen).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        MobileAds.loadAnswer(() -> callback.onAdLoaded(new Loaded()), callback::onAdFailedToLoad);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    /** The ad a stand-in load gives. */
    private static final class Loaded extends InterstitialAd {
        private FullScreenContentCallback callback;

        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void show(Activity activity) {
            MobileAds.showFullScreen(activity, callback, () -> { });
        }
    }
}
