/*
 * Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation), the ad an ad listener is told about.
 * The app only passes it around and logs it; this empty ad names its ad unit in toString.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + "}";
    }
}
