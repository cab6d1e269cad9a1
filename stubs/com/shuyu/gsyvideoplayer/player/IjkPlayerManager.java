/*
 * Stand-in for GSYVideoPlayer's IjkPlayerManager (not served by any registry here): the default
 * (ijkplayer) engine type; keeps the ijkplayer log level that the app sets at start-up (8 is
 * ijkplayer's "silent").
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

}
