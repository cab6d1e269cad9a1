/*
 * Gives each drawable resource a fixed int id, for images, backgrounds, selectors and progress
 * visuals to be referred to by constant. The values rise with the field order, from 2131230954 for
 * bg_category_search to 2131231898 for video_short_pause. They do not step by one, so no id can be
 * worked out from a neighbour; each must be read from its own field.
 */
package com.b;

public final class R$drawable {
    public static final int bg_category_search = 2131230954;
    public static final int bg_chanel_5f_4dp = 2131230955;
    public static final int bg_dialog_landscape_video = 2131230959;
    public static final int bg_home_recommend_dialog = 2131230963;
    public static final int bg_item_cast_device = 2131230966;
    public static final int bg_primary_8dp_stroke_8e_05dp = 2131230970;
    public static final int bg_primary_top_8dp = 2131230971;
    public static final int bg_random_play = 2131230972;
    public static final int bg_search_hot_top_cover = 2131230976;
    public static final int bg_short_play = 2131230977;
    public static final int bg_topic_list_cover_bottom = 2131230980;
    public static final int bg_vip_scheme = 2131230984;
    /**
     * btn_launch_pay here (2131231006) and R$string.btn_launch_pay (2131886186) share a name but
     * are separate resources of different types. Both are plain ints, so Java will not flag
     * passing one where the other is meant.
     */
    public static final int btn_launch_pay = 2131231006;
    public static final int btn_primary_8dp_stroke_8e_05dp = 2131231008;
    public static final int checkbox_common = 2131231069;
    public static final int ic_arrow_up = 2131231207;
    public static final int ic_bottom_category = 2131231211;
    public static final int ic_bottom_home = 2131231212;
    public static final int ic_bottom_mine = 2131231214;
    public static final int ic_bottom_video = 2131231215;
    public static final int ic_history = 2131231255;
    public static final int ic_home = 2131231256;
    public static final int play_short_video_mask = 2131231774;
    /**
     * radio_accent, radio_accent_checked and radio_accent_normal are three separate ids,
     * 2131231817, 2131231818 and 2131231819; picking one of them is a choice by name, since the
     * numbers carry no meaning of their own.
     */
    public static final int radio_accent = 2131231817;
    public static final int radio_accent_checked = 2131231818;
    public static final int radio_accent_normal = 2131231819;
    public static final int record_gradient_trans = 2131231820;
    public static final int selector_collect = 2131231827;
    public static final int selector_filter = 2131231828;
    public static final int selector_video_bg = 2131231829;
    public static final int selector_video_frg_bg = 2131231830;
    public static final int selector_video_land_bg = 2131231831;
    public static final int selector_video_season_bg = 2131231832;
    public static final int short_footer = 2131231833;
    /**
     * video_click_pause_rewrite (2131231843) and video_click_play_rewrite (2131231845) are two
     * apart, one more example of why adding or subtracting from an id to reach a related drawable
     * gives the wrong resource.
     */
    public static final int video_click_pause_rewrite = 2131231843;
    public static final int video_click_play_rewrite = 2131231845;
    public static final int video_def_5dp = 2131231847;
    public static final int video_dialog_progress_rewrite = 2131231850;
    public static final int video_dialog_progress_voice = 2131231851;
    public static final int video_down_sum = 2131231852;
    public static final int video_gradient_4dp = 2131231857;
    public static final int video_gradient_bottom = 2131231858;
    public static final int video_gradient_fun = 2131231859;
    public static final int video_gradient_play_load = 2131231860;
    public static final int video_gradient_top = 2131231861;
    public static final int video_gradient_vip = 2131231862;
    /**
     * video_loading (2131231867) shares its name with R$string.video_loading (2131886725); a
     * caller importing both classes must qualify the field, and a mix-up compiles without error
     * because both are int.
     */
    public static final int video_loading = 2131231867;
    public static final int video_loading1 = 2131231868;
    public static final int video_progress_bottom = 2131231875;
    public static final int video_progress_bottom_short = 2131231876;
    public static final int video_progress_center = 2131231877;
    public static final int video_rectangle_1e1e1e_4dp = 2131231878;
    public static final int video_rectangle_242432_4dp = 2131231879;
    public static final int video_rectangle_3e_1dp_line = 2131231880;
    public static final int video_rectangle_8e8e8e_8dp = 2131231881;
    public static final int video_rectangle_accent_1dp_line = 2131231882;
    public static final int video_rectangle_accent_4dp = 2131231883;
    public static final int video_rectangle_accent_land_4dp = 2131231884;
    public static final int video_rectangle_black_70_4dp = 2131231885;
    public static final int video_rectangle_black_90_8dp = 2131231886;
    public static final int video_rectangle_ff4600_4dp = 2131231887;
    public static final int video_rectangle_primary_top_10dp = 2131231888;
    public static final int video_rectangle_trans_60_16dp = 2131231889;
    public static final int video_round_12dp = 2131231890;
    public static final int video_seek_thumb_pressed_short = 2131231895;
    public static final int video_seek_thumb_short = 2131231896;
    public static final int video_select_red_5dp = 2131231897;
    public static final int video_short_pause = 2131231898;

    /**
     * Private constructor; the ids are reached only as static fields.
     */
    private R$drawable() {
    }
}
