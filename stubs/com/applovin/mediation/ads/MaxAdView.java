/*
 * Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads), a banner or MREC ad view.
 * An empty RelativeLayout (as the SDK's view is, so callers can set its gravity): loadAd() reports
 * an empty ad as loaded on the main looper and shows nothing; no network is called.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public void destroy() {
        listener = null;
    }
}
