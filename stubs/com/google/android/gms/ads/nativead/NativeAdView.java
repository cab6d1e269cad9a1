/*
 * Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead), the layout a
 * native ad is shown in. A plain FrameLayout that keeps the asset views and the ad the caller
 * registers and reads them back; a tap on it is a click on the ad it shows (told to the AdLoader's
 * AdListener). destroy() drops the ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setOnClickListener(v -> {
            if (nativeAd != null && nativeAd.onClick != null) nativeAd.onClick.run();
        });
    }

    public void destroy() {
        nativeAd = null;
    }
}
