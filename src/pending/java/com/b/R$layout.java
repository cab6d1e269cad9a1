/*
 * Names the layout resources by int id, for inflating screens, fragments, dialogs, list rows and
 * included blocks. Like the other resource classes, each value is a compile-time constant copied
 * into its callers. Up to video_brightness1 the values rise with the field order; the fields from
 * sample_video_normal on break that order, so the list is not sorted and a layout must be found by
 * name.
 */
package com.b;

public final class R$layout {
    /**
     * activity_a_login (2131558430) and activity_e_login (2131558436) are separate layouts; their
     * names differ by one letter, so a typo inflates the other screen without any compile error.
     */
    public static final int activity_a_login = 2131558430;
    public static final int activity_account = 2131558431;
    public static final int activity_cast = 2131558432;
    public static final int activity_channel_list = 2131558433;
    public static final int activity_d = 2131558434;
    public static final int activity_d_tv = 2131558435;
    public static final int activity_e_login = 2131558436;
    public static final int activity_feed_back = 2131558437;
    public static final int activity_filter = 2131558438;
    public static final int activity_in = 2131558439;

    public static final int activity_language = 2131558441;

    public static final int activity_member = 2131558443;

    public static final int activity_player = 2131558445;
    public static final int activity_query = 2131558446;
    public static final int activity_register = 2131558447;
    public static final int activity_reset_pw = 2131558448;

    public static final int activity_set_account = 2131558451;
    public static final int activity_set_email = 2131558452;
    public static final int activity_settings = 2131558453;
    public static final int activity_subject = 2131558454;

    public static final int activity_update_pw = 2131558456;

    public static final int activity_video_list = 2131558457;
    public static final int activity_vip_guide = 2131558458;
    public static final int actor_data = 2131558459;
    public static final int actor_data_list = 2131558460;

    /**
     * The dialog_ ids are spread over two places: most are here, while dialog_google_cast
     * (2131558510), dialog_filter, dialog_share, dialog_send_email_code and dialog_home_recommend
     * appear at the end.
     */
    public static final int dialog_exit = 2131558508;

    public static final int dialog_google_cast_landscape = 2131558511;
    public static final int dialog_join_vip = 2131558513;
    public static final int dialog_live_fun = 2131558514;

    public static final int dialog_pause_video_ad = 2131558516;
    public static final int dialog_praise = 2131558517;
    public static final int dialog_select_cast = 2131558519;


    public static final int dialog_version = 2131558523;
    public static final int dialog_video_cc = 2131558524;
    public static final int dialog_video_fun = 2131558525;
    public static final int dialog_video_server = 2131558526;

    /**
     * fragment_category (2131558539) is among the fragment ids here; fragment_home (2131558542)
     * appears near the end, below fragment_home_list (2131558544) in value.
     */
    public static final int fragment_category = 2131558539;



    public static final int fragment_home_list = 2131558544;
    public static final int fragment_mine = 2131558545;

    public static final int fragment_video = 2131558548;
    public static final int include_detail_introduction = 2131558551;

    public static final int include_home_topic_item = 2131558552;
    public static final int include_search_hot = 2131558553;
    public static final int include_search_result = 2131558554;
    public static final int include_show_ad_count_down = 2131558555;
    public static final int item_actor = 2131558556;
    public static final int item_banner = 2131558558;

    public static final int item_banner_ad = 2131558560;
    public static final int item_cast_device = 2131558562;
    public static final int item_category = 2131558563;
    public static final int item_category_group = 2131558564;
    public static final int item_channel = 2131558565;
    public static final int item_channel_data = 2131558566;

    /**
     * item_dlg_video (2131558567) and item_download (2131558568) are consecutive, while
     * item_download_finish_tv (2131558569) appears only at the end of the class.
     */
    public static final int item_dlg_video = 2131558567;
    public static final int item_download = 2131558568;


    public static final int item_download_ing = 2131558570;
    public static final int item_filter_tab = 2131558571;
    public static final int item_fun_live = 2131558572;
    public static final int item_home_banner = 2131558573;
    public static final int item_home_category = 2131558574;
    public static final int item_home_group = 2131558575;
    public static final int item_home_hot_text = 2131558576;
    public static final int item_home_hot_text_parent = 2131558577;
    public static final int item_home_play_record = 2131558578;
    public static final int item_home_topic = 2131558579;
    public static final int item_home_topic_parent = 2131558580;
    public static final int item_loading_status = 2131558581;
    public static final int item_movie = 2131558582;

    /**
     * item_movie_banner_ad, item_movie_horizontal_ad and item_movie_vertical_ad are three distinct
     * layouts, 2131558584, 2131558585 and 2131558588.
     */
    public static final int item_movie_banner_ad = 2131558584;
    public static final int item_movie_horizontal_ad = 2131558585;

    public static final int item_movie_list = 2131558587;
    public static final int item_movie_vertical_ad = 2131558588;

    public static final int item_search_history = 2131558591;

    public static final int item_search_hot = 2131558593;
    public static final int item_search_hot_parent = 2131558594;
    public static final int item_search_preview = 2131558595;

    public static final int item_topic = 2131558597;

    public static final int item_video_episode = 2131558600;
    public static final int item_video_episode_down = 2131558601;
    public static final int item_video_fun = 2131558602;
    public static final int item_video_mapobj = 2131558603;
    public static final int item_vip_scheme = 2131558604;
    public static final int layout_magic_text = 2131558606;
    public static final int layout_pager_item = 2131558607;


    /**
     * srl_classics_footer1 (2131558772) is a layout id; the srl_classics ids in R$id are view ids
     * in a different range and cannot replace it.
     */
    public static final int srl_classics_footer1 = 2131558772;
    public static final int tab_filter = 2131558775;


    public static final int video_brightness1 = 2131558793;

    /**
     * sample_video_normal is 2131558767, yet sample_video_land, listed after it, is one lower at
     * 2131558766.
     */
    public static final int sample_video_normal = 2131558767;

    public static final int sample_video_land = 2131558766;

    /**
     * local_video_land (2131558609) is a separate layout from sample_video_land (2131558766)
     * despite the shared land suffix.
     */
    public static final int local_video_land = 2131558609;
    public static final int video_volume_dialog1 = 2131558803;
    public static final int video_layout_cover = 2131558795;
    /**
     * fragment_home (2131558542), listed here, is lower than fragment_home_list (2131558544)
     * listed much earlier, so neither order nor name prefix predicts the value.
     */
    public static final int fragment_home = 2131558542;
    public static final int dialog_google_cast = 2131558510;
    public static final int fragment_download_list = 2131558541;
    public static final int fragment_search_result = 2131558546;
    public static final int dialog_filter = 2131558509;
    public static final int fragment_download_finish = 2131558540;
    public static final int dialog_share = 2131558521;
    public static final int dialog_send_email_code = 2131558520;
    public static final int dialog_home_recommend = 2131558512;
    public static final int item_download_finish_tv = 2131558569;
    /**
     * Private constructor; the class is a holder of static ids only.
     */
    private R$layout() {
    }
}
