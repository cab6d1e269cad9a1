/*
 * Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation), the reward a rewarded ad grants.
 * The app reads nothing from it; the stand-in rewarded ad hands out an empty one.
 */
package com.applovin.mediation;

public class MaxReward {
}
