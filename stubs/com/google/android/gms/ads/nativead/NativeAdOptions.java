/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead), how native
 * ads are requested, built with NativeAdOptions.Builder. No native ad is ever loaded, so the
 * options are accepted and not kept.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
