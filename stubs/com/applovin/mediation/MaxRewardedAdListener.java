/*
 * Stand-in for AppLovin MAX's MaxRewardedAdListener (com.applovin.mediation): MaxAdListener plus the
 * rewarded ad's reward and video start/complete callbacks.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
