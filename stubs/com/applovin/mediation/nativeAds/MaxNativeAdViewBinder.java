/*
 * Stand-in for AppLovin MAX's MaxNativeAdViewBinder (com.applovin.mediation.nativeAds): the layout
 * and view ids a native ad is rendered into, built with MaxNativeAdViewBinder.Builder. The stand-in
 * MaxNativeAdView renders nothing, so the ids are accepted and not kept.
 */
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    private MaxNativeAdViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutResourceId) {
        }

        public Builder setTitleTextViewId(int id) {
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder();
        }
    }
}
