/*
 * Stand-in for Unity Ads' SignalsHandler (com.unity3d.services.ads.gmascar.handlers), told the
 * outcome of collecting AdMob (SCAR) bidding signals, which the SDK hands to its ad web view.
 * There is no web view here, so the outcome goes nowhere.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class SignalsHandler {
    public void onSignalsCollected(String signals) {
    }

    public void onSignalsCollectionFailed(String errorMessage) {
    }
}
