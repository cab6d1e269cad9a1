/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (com.google.android.gms.ads), told
 * when the user has earned a rewarded ad's reward. Stand-in rewarded ads never load, so nothing
 * calls it.
 */
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
