/*
 * Stand-in for AppLovin MAX's MaxAdViewAdListener (com.applovin.mediation): MaxAdListener plus the
 * expand/collapse callbacks of a banner or MREC view.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
