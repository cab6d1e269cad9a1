/*
 * Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base, not served
 * here): a player view that can say which instance is showing now, the fullscreen copy while one
 * is over the activity content, else itself.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    public GSYVideoPlayer(Context context) { super(context); }
    public GSYVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }
    public GSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    public GSYVideoPlayer getCurrentPlayer() {
        android.app.Activity activity = CommonUtil.scanForActivity(getContext());
        View full = activity == null ? null : activity.findViewById(getFullId());
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : this;
    }
}
