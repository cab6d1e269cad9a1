/*
 * Stand-in for AppLovin MAX's MaxRewardedAd (com.applovin.mediation.ads), a full-screen rewarded
 * ad, one instance per ad unit (getInstance). It loads and shows like the MaxInterstitialAd
 * stand-in, and before it reports hidden it reports the user rewarded. It shows on the activity
 * last given to getInstance or updateActivity().
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, instance);
        }
        instance.activity = activity;
        return instance;
    }

    public static synchronized void updateActivity(Activity activity) {
        for (MaxRewardedAd instance : INSTANCES.values()) instance.activity = activity;
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
    }

    @Override
    void whileShown(MaxAd shown) {
        if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId);
        }
    }
}
