/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served here): the
 * shared default manager of every player view that does not pick its own. releaseAllVideos() tells
 * the current view playback completed, then drops the (decoder-less) player; backFromWindowFull()
 * hands playback from a fullscreen copy back to its small player.
 */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager instance;

    protected GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) instance().listener().onCompletion();
        instance().releaseMediaPlayer();
    }

    /** Leaves fullscreen; false when no fullscreen copy is playing. */
    public static boolean backFromWindowFull(android.content.Context context) {
        if (instance().lastListener() == null) return false;
        instance().lastListener().onBackFullscreen();
        return true;
    }
}
