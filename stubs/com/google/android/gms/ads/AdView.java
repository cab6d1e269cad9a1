/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), a banner ad view. An empty
 * FrameLayout that shows nothing: loadAd() has no ad to show (the app sets no listener on it, so
 * there is no one to tell), pause/resume/destroy have nothing to do. No network is called.
 */
package com.google.android.gms.ads;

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
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
