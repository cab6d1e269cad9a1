/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils, not served here):
 * turns the activity between portrait and landscape for a player's fullscreen. It follows no
 * sensor; setEnable/releaseListener only keep whether rotation may follow one.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Landscape when in portrait, else back to portrait. */
    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait; returns the delay (ms) to wait for the turn, 0 when already portrait. */
    public int backToProtVideo() {
        if (!land) return 0;
        land = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void setEnable(boolean enable) { this.enable = enable; }
    public void releaseListener() { enable = false; }
}
