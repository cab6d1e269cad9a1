/*
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), a loaded native
 * ad's assets, and OnNativeAdLoadedListener, told when AdLoader has one. Stand-in loads never
 * yield one (AdLoader answers "no fill"), so only the members callers read are declared.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
