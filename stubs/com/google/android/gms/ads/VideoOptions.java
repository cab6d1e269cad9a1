/*
 * Stand-in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads), how a native ad's
 * video plays, built with VideoOptions.Builder. No video is ever shown, so the options are
 * accepted and not kept.
 */
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
