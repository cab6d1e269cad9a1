/*
 * Six int constants, one per layout name, in name order with rising values; as compile-time
 * constants they are inlined into readers.
 */
package com.common;

public final class R$layout {
    public static final int ad_banner_native=2131558461;
    public static final int ad_movie_horizontal_native=2131558462;
    public static final int ad_movie_vertical_native=2131558464;
    public static final int ad_pause_video_native=2131558466;
    public static final int dialog_notice=2131558515;
    public static final int dialog_purchase_error=2131558518;

    private R$layout() {}
}
