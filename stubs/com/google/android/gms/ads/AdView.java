/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), a banner ad view. A
 * FrameLayout: loadAd() fills it with the stand-ins' placeholder ad (adplaceholder.AdPlaceholder;
 * the app sets no listener on it, so there is no one to tell), pause/resume/destroy have nothing
 * to do. No network is called.
 */
package com.google.android.gms.ads;

import adplaceholder.AdPlaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdPlaceholder.fill(this, null);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
