/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener, not served
 * here): the events a player view reports, named as the app's callbacks override them. Each gets
 * the url and then (title, player view).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** setUp gave the view its url and title. */
    void setTitle(String url, Object... objects);

    /** startPlayLogic began preparing. */
    void onPlayStart(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    /** Playback reached its end. */
    void onPlayComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    /** objects: url, title, player view. */
    void onQuitFullscreen(Object... objects);
}
