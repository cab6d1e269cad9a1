/*
 * Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin.mediation.nativeAds), the view a native
 * ad is rendered into from a MaxNativeAdViewBinder's layout. Here a FrameLayout that the stand-in
 * MaxNativeAdLoader fills with a placeholder ad.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
    }
}
