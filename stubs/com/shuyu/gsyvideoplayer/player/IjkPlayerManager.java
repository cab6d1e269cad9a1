/*
 * Stand-in for GSYVideoPlayer's IjkPlayerManager (not served by any registry here): keeps the
 * ijkplayer log level that the app sets at start-up (8 is ijkplayer's "silent").
 */
package com.shuyu.gsyvideoplayer.player;

public final class IjkPlayerManager {
    private static int logLevel;

    private IjkPlayerManager() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

}
