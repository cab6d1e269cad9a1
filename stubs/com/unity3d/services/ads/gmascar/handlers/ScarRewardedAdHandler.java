/*
 * Stand-in for Unity Ads' ScarRewardedAdHandler (com.unity3d.services.ads.gmascar.handlers), which
 * relays an AdMob (SCAR) rewarded ad's events to the SDK. The app only passes it on to its loader,
 * so it has no members here.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
