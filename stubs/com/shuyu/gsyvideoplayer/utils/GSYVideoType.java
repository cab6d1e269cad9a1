/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils, not served here): the
 * process-wide picture settings (scale type, render type, MediaCodec use). Kept, not applied: the
 * stand-in renders nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int TEXTURE = 0;
    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;
    private static boolean mediaCodec, mediaCodecTexture;

    private GSYVideoType() {
    }

    public static void setShowType(int type) { showType = type; }
    public static int getRenderType() { return renderType; }
    public static void disableMediaCodec() { mediaCodec = false; }
    public static void disableMediaCodecTexture() { mediaCodecTexture = false; }
}
