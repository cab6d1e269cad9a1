/*
 * Maps drawable names to int resource ids held as public static final constants. Because each
 * value is a compile-time constant, callers copy the number into their own classes, so changing a
 * value here reaches them only once they are rebuilt. In this table the values rise with the
 * names' alphabetical order and skip some numbers, so no id can be worked out from its neighbour.
 */
package com.fenvatra;

public final class R$drawable {
    /**
     * Each state of an image, such as checked or normal here and normal or selected below, has its
     * own id. Code that switches state must choose between two constants rather than derive one
     * from the other.
     */
    public static final int checkbox_common_checked = 2131231070;
    public static final int checkbox_common_normal = 2131231071;
    public static final int custom_enlarge = 2131231114;
    public static final int custom_shrink = 2131231115;
    public static final int img_app_hand_default = 2131231413;
    /**
     * Every bottom-bar tab has a normal and a selected id, but the gap varies: category goes from
     * 2131231414 to 2131231415, while home goes from 2131231416 to 2131231418. Selected is
     * therefore not always normal plus one.
     */
    public static final int img_bottom_category_normal = 2131231414;
    public static final int img_bottom_category_selected = 2131231415;
    public static final int img_bottom_home_normal = 2131231416;
    public static final int img_bottom_home_selected = 2131231418;
    public static final int img_bottom_mine_normal = 2131231420;
    public static final int img_bottom_mine_selected = 2131231421;
    public static final int img_bottom_video_normal = 2131231422;
    public static final int img_bottom_video_selected = 2131231424;
    public static final int img_brightness = 2131231428;
    public static final int img_cast = 2131231429;
    public static final int img_clear_history = 2131231430;
    public static final int img_close = 2131231431;
    public static final int img_close_home_dialog = 2131231432;
    public static final int img_close_last_watch = 2131231433;
    public static final int img_close_lost = 2131231434;
    public static final int img_collect_normal = 2131231435;
    public static final int img_collect_selected = 2131231436;
    public static final int img_collection = 2131231437;
    public static final int img_default_movie = 2131231438;
    public static final int img_default_short_video = 2131231439;
    public static final int img_default_topic_cover = 2131231440;
    public static final int img_default_vip_avatar = 2131231441;
    public static final int img_down_pause = 2131231442;
    public static final int img_download = 2131231443;
    public static final int img_feed_back = 2131231444;
    public static final int img_filter = 2131231445;
    /**
     * Footer ids follow string order, not number order: img_footer_1 is 2131231446, img_footer_10
     * is 2131231447 and img_footer_2 is 2131231457. A loop over a counter must map each number to
     * its named constant instead of adding an offset.
     */
    public static final int img_footer_1 = 2131231446;
    public static final int img_footer_10 = 2131231447;
    public static final int img_footer_11 = 2131231448;
    public static final int img_footer_12 = 2131231449;
    public static final int img_footer_13 = 2131231450;
    public static final int img_footer_14 = 2131231451;
    public static final int img_footer_15 = 2131231452;
    public static final int img_footer_16 = 2131231453;
    public static final int img_footer_17 = 2131231454;
    public static final int img_footer_18 = 2131231455;
    public static final int img_footer_19 = 2131231456;
    public static final int img_footer_2 = 2131231457;
    public static final int img_footer_20 = 2131231458;
    public static final int img_footer_21 = 2131231459;
    public static final int img_footer_22 = 2131231460;
    public static final int img_footer_23 = 2131231461;
    public static final int img_footer_24 = 2131231462;
    public static final int img_footer_25 = 2131231463;
    public static final int img_footer_26 = 2131231464;
    public static final int img_footer_27 = 2131231465;
    public static final int img_footer_28 = 2131231466;
    public static final int img_footer_29 = 2131231467;
    public static final int img_footer_3 = 2131231468;
    public static final int img_footer_30 = 2131231469;
    public static final int img_footer_4 = 2131231470;
    public static final int img_footer_5 = 2131231471;
    public static final int img_footer_6 = 2131231472;
    public static final int img_footer_7 = 2131231473;
    public static final int img_footer_8 = 2131231474;
    public static final int img_footer_9 = 2131231475;
    public static final int img_get_vip = 2131231476;
    public static final int img_google_cast = 2131231477;
    public static final int img_google_cast_disconnect = 2131231478;
    public static final int img_google_cast_play = 2131231479;
    public static final int img_home_recommend_dialog_button = 2131231481;
    public static final int img_home_topic_cover_1 = 2131231482;
    public static final int img_home_topic_cover_2 = 2131231483;
    public static final int img_home_topic_cover_3 = 2131231484;
    public static final int img_home_topic_cover_4 = 2131231485;
    public static final int img_loading = 2131231488;
    public static final int img_lost = 2131231489;
    public static final int img_mine_avatar = 2131231490;
    public static final int img_mine_share = 2131231491;
    public static final int img_more_category = 2131231492;
    public static final int img_movie_tag_cam = 2131231493;
    public static final int img_movie_tag_new = 2131231494;
    public static final int img_no_data = 2131231495;
    public static final int img_notice = 2131231496;
    public static final int img_notification = 2131231497;
    public static final int img_random_play = 2131231498;
    public static final int img_refresh = 2131231501;
    public static final int img_score = 2131231502;
    public static final int img_screen_join_vip = 2131231503;
    public static final int img_settings = 2131231504;
    public static final int img_short_pause = 2131231505;
    public static final int img_short_play = 2131231506;
    public static final int img_tag_vip = 2131231509;
    public static final int img_telegram = 2131231510;
    public static final int img_update_version = 2131231512;
    /**
     * Player images share the img_video_ prefix; img_video_1080 comes first among them because
     * digits sort before letters.
     */
    public static final int img_video_1080 = 2131231513;
    public static final int img_video_back_new_white = 2131231514;
    public static final int img_video_back_white = 2131231515;
    public static final int img_video_cc = 2131231516;
    public static final int img_video_cc_old = 2131231517;
    public static final int img_video_cc_update = 2131231518;
    public static final int img_video_center_left = 2131231519;
    public static final int img_video_center_pause = 2131231520;
    public static final int img_video_center_play = 2131231521;
    public static final int img_video_center_right = 2131231522;
    public static final int img_video_customer = 2131231523;
    public static final int img_video_down = 2131231524;
    public static final int img_video_down_icon = 2131231525;
    public static final int img_video_down_select = 2131231526;
    public static final int img_video_full = 2131231527;
    public static final int img_video_grey_down = 2131231528;
    public static final int img_video_more_close = 2131231529;
    public static final int img_video_next = 2131231530;
    public static final int img_video_next_stop = 2131231531;
    public static final int img_video_no_data = 2131231532;
    public static final int img_video_pause = 2131231533;
    public static final int img_video_playing = 2131231534;
    public static final int img_video_select_sure = 2131231535;
    /**
     * The four server images run from 2131231536 to 2131231539, in the same order as their names.
     * An offset would work here only because no other name sorts between them.
     */
    public static final int img_video_server1 = 2131231536;
    public static final int img_video_server2 = 2131231537;
    public static final int img_video_server3 = 2131231538;
    public static final int img_video_server4 = 2131231539;
    public static final int img_video_small_window = 2131231540;
    public static final int img_video_switch = 2131231541;
    public static final int img_video_tv = 2131231542;
    /**
     * The img_vip family is not contiguous: img_vip_cover is 2131231545 but img_vip_default_avatar
     * is 2131231547.
     */
    public static final int img_vip = 2131231543;
    public static final int img_vip_card = 2131231544;
    public static final int img_vip_cover = 2131231545;
    public static final int img_vip_default_avatar = 2131231547;
    public static final int img_vip_guide_1 = 2131231548;
    public static final int img_vip_guide_2 = 2131231549;
    public static final int img_vip_guide_bg = 2131231550;
    public static final int img_vip_guide_close = 2131231551;
    public static final int img_vip_praise = 2131231553;
    public static final int img_vip_right_download = 2131231554;
    public static final int img_vip_right_no_ad = 2131231555;
    public static final int img_vip_right_unlock_cast = 2131231556;
    public static final int img_vip_share = 2131231557;
    /**
     * Three volume levels and then the closed state, with consecutive ids from 2131231558 to
     * 2131231561.
     */
    public static final int img_volume1 = 2131231558;
    public static final int img_volume2 = 2131231559;
    public static final int img_volume3 = 2131231560;
    public static final int img_volume_close = 2131231561;
    public static final int img_whatsapp = 2131231562;
    public static final int lrc_play = 2131231564;
    /**
     * The lock images sit far above the img_ entries, at 2131231863 and 2131231864, because their
     * names sort after lrc_play.
     */
    public static final int video_img_lock_close = 2131231863;
    public static final int video_img_lock_open = 2131231864;
    public static final int video_load_icon = 2131231866;

    /**
     * The private constructor prevents instances; the fields are read through the class name.
     */
    private R$drawable() {}
}
