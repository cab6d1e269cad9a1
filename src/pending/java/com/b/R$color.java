/*
 * Maps color resource names to fixed integer ids that code passes to resource lookups in place of
 * the names, with each value inlined into callers at compile time.
 */
package com.b;

public final class R$color {
    public static final int colorAccent50 = 2131099753;
    public static final int color_enable_font1_font2 = 2131099769;
    public static final int color_enable_white_font2 = 2131099770;
    public static final int color_selected_accent_font1 = 2131099771;
    public static final int color_selected_window_bg_font1 = 2131099772;
    public static final int color_selected_window_bg_font2 = 2131099773;
    public static final int color_selected_window_bg_vip = 2131099774;
    public static final int font_video_collect = 2131099858;
    public static final int font_video_down = 2131099859;
    public static final int font_video_newest_se = 2131099860;
    public static final int font_video_select = 2131099861;
    /**
     * These five lrc_ color ids are different numbers from the lrc attribute ids in R$attr. An
     * attribute id names a setting a layout can supply, while these name color values, so one kind
     * cannot stand in for the other.
     */
    public static final int lrc_current_text_color = 2131099866;
    public static final int lrc_normal_text_color = 2131099867;
    public static final int lrc_time_text_color = 2131099868;
    public static final int lrc_timeline_color = 2131099869;
    public static final int lrc_timeline_text_color = 2131099870;

    /**
     * Private constructor, so the class serves only as a holder of static ids.
     */
    private R$color() {
    }
}
