/*
 * Stand-in for GSYVideoPlayer's GSYRenderView (com.shuyu.gsyvideoplayer.render, not served here):
 * the holder of a player's render view (showView, an IGSYRenderView). Nothing is rendered here, so
 * a player's mTextureView stays null.
 */
package com.shuyu.gsyvideoplayer.render;

import android.view.View;

public class GSYRenderView {
    public View showView;
}
