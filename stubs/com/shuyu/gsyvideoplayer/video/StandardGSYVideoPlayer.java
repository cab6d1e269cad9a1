/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video, not served
 * here): the player view the app's players extend; all behaviour is in GSYBaseVideoPlayer and
 * GSYVideoView. The library's own layout is not here, so on its own it inflates nothing.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) { super(context); }
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public int getLayoutId() { return 0; }
}
