/*
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads), the reward a rewarded ad
 * grants. Nothing in the app reads it, so it has no members here.
 */
package com.google.android.gms.ads;

public interface RewardItem {
}
