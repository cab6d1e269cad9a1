/*
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer.builder, not served
 * here): collects a player's settings, url and title; build(player) hands them to the player
 * (callback, progress listener and thumb first, then setUp when a url was given). Rotation,
 * animation, list tag/position settings are only kept here: the stand-in player has no sensor,
 * animation or list manager.
 */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Offers only part of the library's builder: setters such as the cache path, request headers and
 * lazy setup are absent, and setUp gets neither a cache path nor headers.
 */
public class GSYVideoOptionBuilder {
    private boolean touchWiget = true, touchWigetFull = true, rotateViewAuto = true, rotateWithSystem = true;
    private boolean showDragProgressText, lockLand, autoFullWithSize, showFullAnimation = true;
    private boolean needLockFull, cacheWithPlay, needOrientationUtils = true, surfaceErrorPlay = true, looping;
    private int dismissControlTime = 2500, playPosition = -22;
    private String url, videoTitle = "", playTag = "";
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private View thumbImageView;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) { touchWiget = v; return this; }
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean v) { touchWigetFull = v; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) { rotateViewAuto = v; return this; }
    public GSYVideoOptionBuilder setRotateWithSystem(boolean v) { rotateWithSystem = v; return this; }
    public GSYVideoOptionBuilder setShowDragProgressTextOnSeekBar(boolean v) { showDragProgressText = v; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean v) { lockLand = v; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean v) { autoFullWithSize = v; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) { showFullAnimation = v; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean v) { needLockFull = v; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean v) { cacheWithPlay = v; return this; }
    public GSYVideoOptionBuilder setNeedOrientationUtils(boolean v) { needOrientationUtils = v; return this; }
    public GSYVideoOptionBuilder setSurfaceErrorPlay(boolean v) { surfaceErrorPlay = v; return this; }
    public GSYVideoOptionBuilder setLooping(boolean v) { looping = v; return this; }
    public GSYVideoOptionBuilder setDismissControlTime(int v) { dismissControlTime = v; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int v) { playPosition = v; return this; }
    public GSYVideoOptionBuilder setPlayTag(String v) { playTag = v; return this; }
    public GSYVideoOptionBuilder setUrl(String v) { url = v; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String v) { videoTitle = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack v) { callBack = v; return this; }
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener v) { progressListener = v; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View v) { thumbImageView = v; return this; }

    public void build(GSYBaseVideoPlayer player) {
        player.setIsTouchWiget(touchWiget);
        player.setIsTouchWigetFull(touchWigetFull);
        player.setRotateWithSystem(rotateWithSystem);
        player.setShowDragProgressTextOnSeekBar(showDragProgressText);
        player.setNeedLockFull(needLockFull);
        player.setSurfaceErrorPlay(surfaceErrorPlay);
        player.setLooping(looping);
        player.setDismissControlTime(dismissControlTime);
        player.setVideoAllCallBack(callBack);
        player.setGSYVideoProgressListener(progressListener);
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        if (url != null) player.setUp(url, cacheWithPlay, videoTitle);
    }
}
