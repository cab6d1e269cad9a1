/*
 * Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads), which loads native ads
 * for an ad unit, built with AdLoader.Builder. No network: loadAd() answers on the main looper
 * with a native ad (nativead.NativeAd's stand-in: headline "Ad", placeholder media) for the
 * native-ad listener, then the AdListener's onAdLoaded; or, when a test asked
 * (MobileAds.failNextLoads), "no fill" through onAdFailedToLoad. A click on the ad's view goes to
 * the AdListener's onAdClicked.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener listener;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(AdListener listener, NativeAd.OnNativeAdLoadedListener nativeListener) {
        this.listener = listener;
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.loadAnswer(() -> {
            if (nativeListener != null) nativeListener.onNativeAdLoaded(NativeAd.standIn(() -> {
                if (listener != null) listener.onAdClicked();
            }));
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private AdListener listener;
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener, nativeListener);
        }
    }
}
