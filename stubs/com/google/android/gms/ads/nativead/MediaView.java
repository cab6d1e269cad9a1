/*
 * Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead), the view a
 * native ad's image or video plays in. A FrameLayout that keeps the MediaContent it is given and
 * shows it as the stand-ins' placeholder (adplaceholder.AdPlaceholder).
 */
package com.google.android.gms.ads.nativead;

import adplaceholder.AdPlaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        AdPlaceholder.fill(this, null);
    }
}
