/*
 * Holds one int constant per drawable name, declared in name order with strictly rising values, so
 * no two names share a value. The values are not contiguous: bg_accent_8dp is followed by
 * bg_ad_title two numbers later, so no code can derive one id from another by an offset. Each
 * field is a compile-time constant that Java copies into every class reading it, which must be
 * recompiled to see a change.
 */
package com.common;

public final class R$drawable {
    public static final int bg_19_corners_4dp=2131230944;
    public static final int bg_19_corners_8dp=2131230945;
    public static final int bg_19_corners_top_8dp=2131230946;
    public static final int bg_accent_4dp=2131230947;
    public static final int bg_accent_8dp=2131230948;
    public static final int bg_ad_title=2131230950;
    public static final int bg_banner_bottom=2131230951;
    public static final int bg_black_tran_50_corners_100dp=2131230952;
    public static final int bg_mine_vip=2131230967;
    public static final int bg_movie_cover_bottom=2131230968;
    public static final int bg_primary_8dp=2131230969;
    public static final int bg_primary_top_8dp=2131230971;
    public static final int bg_title_bar=2131230979;
    public static final int bg_vip_title_bar=2131230986;
    public static final int bg_white_tran_10_corners_100dp=2131230988;
    public static final int bg_white_tran_10_corners_4dp=2131230989;
    public static final int bg_white_tran_10_corners_8dp=2131230990;
    public static final int bg_white_tran_5=2131230991;
    public static final int bg_white_tran_5_bottom_8dp=2131230992;
    public static final int bg_white_tran_5_corners_4dp=2131230993;
    public static final int bg_white_tran_5_corners_8dp=2131230994;
    public static final int bg_white_tran_5_top_8dp=2131230995;
    public static final int bg_white_tran_8_corners_4dp=2131230996;
    public static final int btn_accent_4dp=2131230998;
    public static final int btn_accent_8dp=2131230999;
    public static final int btn_ad_install=2131231000;
    /**
     * From here the values jump by 204 past btn_ad_install, then climb again in name order.
     */
    public static final int ic_arrow_bottom=2131231204;
    public static final int ic_arrow_right=2131231206;
    public static final int ic_arrow_up=2131231207;
    public static final int ic_back=2131231210;
    public static final int ic_clear=2131231219;
    public static final int ic_search=2131231400;
    public static final int ic_tab_indicator=2131231401;
    public static final int ripple_primary=2131231821;
    public static final int ripple_primary_8dp=2131231822;
    public static final int ripple_white_tran_5_bottom_8dp=2131231823;
    public static final int ripple_white_tran_5_corners_8dp=2131231824;
    public static final int ripple_white_tran_5_top_8dp=2131231825;

    /**
     * The private constructor blocks instantiation; the class only carries constants.
     */
    private R$drawable() {}
}
