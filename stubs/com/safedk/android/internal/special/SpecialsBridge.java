/*
 * Stand-in for SafeDK's SpecialsBridge (com.safedk.android.internal.special), through which the
 * SafeDK-instrumented app shows full-screen AdMob ads. Here it just shows the ad on the activity.
 */
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void interstitialAdShow(InterstitialAd ad, Activity activity) {
        ad.show(activity);
    }

    public static void rewardedAdShow(RewardedAd ad, Activity activity,
            OnUserEarnedRewardListener listener) {
        ad.show(activity, listener);
    }
}
