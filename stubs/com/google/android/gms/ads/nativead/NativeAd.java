/*
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), a loaded native
 * ad's assets, and OnNativeAdLoadedListener, told when AdLoader has one. The stand-in's ads
 * (standIn) have the headline "Ad", no body and a media content that MediaView shows as the
 * stand-ins' placeholder; a NativeAdView showing one reports its taps as clicks.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** The stand-in's own: what a tap on the ad's view runs. */
    Runnable onClick;

    /** The stand-in's own: the ad a stand-in load gives; [onClick] reports a click. */
    public static NativeAd standIn(Runnable onClick) {
        NativeAd ad = new NativeAd() {
            public String getHeadline() {
                return "Ad";
            }

            public String getBody() {
                return null;
            }

            public MediaContent getMediaContent() {
                return new MediaContent() { };
            }

            public void destroy() {
                this.onClick = null;
            }
        };
        ad.onClick = onClick;
        return ad;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
