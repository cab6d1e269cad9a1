/*
 * Holds one int constant per style name, declared in name order with strictly rising values. The
 * names are ordered as text rather than by the number inside them, so font_9_vip comes after
 * font_24_white_bold and also holds the larger value. As compile-time constants the values are
 * copied into every class that reads them, which then needs recompiling after a change.
 */
package com.common;

public final class R$style {
    /**
     * The first four values sit far apart, for example Theme_B and Theme_Detail differ by 7.
     */
    public static final int GoogleCastDialog=2131951961;
    public static final int Theme_AdAttribution=2131952265;
    public static final int Theme_B=2131952288;
    public static final int Theme_Detail=2131952295;
    /**
     * From font_10_font2 through font_9_vip the 39 values are consecutive, each one above the
     * previous.
     */
    public static final int font_10_font2=2131952855;
    public static final int font_11_accent=2131952856;
    public static final int font_11_font1=2131952857;
    public static final int font_11_font2=2131952858;
    public static final int font_11_white=2131952859;
    public static final int font_12=2131952860;
    public static final int font_12_accent=2131952861;
    public static final int font_12_font1=2131952862;
    public static final int font_12_font2=2131952863;
    public static final int font_12_vip=2131952864;
    public static final int font_12_white=2131952865;
    public static final int font_12_white_bold=2131952866;
    public static final int font_12_window_bg_bold=2131952867;
    public static final int font_13_font2=2131952868;
    public static final int font_14=2131952869;
    public static final int font_14_accent=2131952870;
    public static final int font_14_font1=2131952871;
    public static final int font_14_font2=2131952872;
    public static final int font_14_white=2131952873;
    public static final int font_15_font1=2131952874;
    public static final int font_15_font2=2131952875;
    public static final int font_15_white=2131952876;
    public static final int font_16_accent=2131952877;
    public static final int font_16_accent_bold=2131952878;
    public static final int font_16_black_bold=2131952879;
    public static final int font_16_font1=2131952880;
    public static final int font_16_font1_bold=2131952881;
    public static final int font_16_font2=2131952882;
    public static final int font_16_font2_bold=2131952883;
    public static final int font_16_white=2131952884;
    public static final int font_16_white_bold=2131952885;
    public static final int font_16_window_bg_bold=2131952886;
    public static final int font_18_font1_bold=2131952887;
    public static final int font_18_white_bold=2131952888;
    public static final int font_20_c4c6_bold=2131952889;
    public static final int font_20_white_bold=2131952890;
    public static final int font_22_white_bold=2131952891;
    public static final int font_24_white_bold=2131952892;
    public static final int font_9_vip=2131952893;
    /**
     * The shape_ values resume eight above font_9_vip and are again consecutive.
     */
    public static final int shape_circle=2131952901;
    public static final int shape_round_16dp=2131952902;
    public static final int shape_round_2dp=2131952903;
    public static final int shape_round_4dp=2131952904;
    public static final int shape_round_8dp=2131952905;

    /**
     * Private so the class is never instantiated; it only carries constants.
     */
    private R$style() {}
}
