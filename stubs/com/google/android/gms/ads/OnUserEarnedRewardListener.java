/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (com.google.android.gms.ads), told
 * when the user has earned a rewarded ad's reward: the stand-in RewardedAd calls it as its ad
 * closes.
 */
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
