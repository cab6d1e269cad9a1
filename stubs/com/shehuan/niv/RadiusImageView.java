/*
 * Stand-in for NiceImageView's RadiusImageView (com.shehuan.niv; not served): the movie poster on the
 * A side's detail screen. An image view; the library's rounded corners are not drawn.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiusImageView extends AppCompatImageView {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
