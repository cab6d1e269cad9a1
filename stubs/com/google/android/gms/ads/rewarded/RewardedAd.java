/*
 * Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded), a full-screen
 * ad that grants a reward. No network: load() answers on the main looper with a loaded ad (or "no
 * fill" when a test asked: MobileAds.failNextLoads); show() covers the activity with the
 * stand-ins' placeholder (MobileAds.showFullScreen) and, as it closes, grants the reward before
 * the ad is dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RewardItem;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        MobileAds.loadAnswer(() -> callback.onAdLoaded(new Loaded()), callback::onAdFailedToLoad);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** The ad a stand-in load gives. */
    private static final class Loaded extends RewardedAd {
        private FullScreenContentCallback callback;

        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            MobileAds.showFullScreen(activity, callback, () -> listener.onUserEarnedReward(new RewardItem() { }));
        }
    }
}
