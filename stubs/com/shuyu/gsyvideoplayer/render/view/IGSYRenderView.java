/*
 * Stand-in for GSYVideoPlayer's IGSYRenderView (com.shuyu.gsyvideoplayer.render.view, not served
 * here): a view that shows decoded frames. The stand-in renders nothing and makes none.
 */
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface IGSYRenderView {
    View getRenderView();
}
