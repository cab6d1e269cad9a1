/*
 * Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads), a banner or MREC ad view.
 * A RelativeLayout (as the SDK's view is, so callers can set its gravity): loadAd() fills it with
 * the stand-ins' placeholder ad (adplaceholder.AdPlaceholder) and reports the ad loaded on the main
 * looper, or reports the load failed when a test asked (AppLovinSdk.failNextLoads); a tap on the
 * placeholder reports a click. No network is called.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import adplaceholder.AdPlaceholder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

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
            if (listener == null) return;
            if (AppLovinSdk.FAILURES.take()) {
                listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            AdPlaceholder.fill(this, () -> {
                if (listener != null) listener.onAdClicked(ad);
            });
            listener.onAdLoaded(ad);
        });
    }

    public void destroy() {
        listener = null;
    }
}
