/*
 * Receives the outcome of a play-source request: a video result, an error, or teardown.
 */
package com.k.p.frame.callback;

import com.k.p.pojo.ResCodeInfo;
import com.k.p.pojo.VideoInfo;

public interface Callback {
    void onSuccess(VideoInfo videoInfo);
    void onError(Throwable cause);

    /**
     * getPlaySource uses this form when the fetch fails.
     */
    void onError(ResCodeInfo resCode, String message);

    void onDestroy();
}
