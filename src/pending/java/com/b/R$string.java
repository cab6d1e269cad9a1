/*
 * Names every string resource by int id, so code fetches text through the resource lookup, which
 * returns the version for the active locale, rather than embedding it. The values are compile-time
 * constants copied into each caller. The first six fields come before Download (2131886080) and OK
 * (2131886081), the lowest values here, so the list is not in numeric order and a string must be
 * found by name.
 */
package com.b;

public final class R$string {
    public static final int alias_new = 2131886169;
    /**
     * default_notification_channel_id holds a string resource id (2131886317), not the channel id
     * itself; the text is obtained only by resolving this id.
     */
    public static final int default_notification_channel_id = 2131886317;
    public static final int download_delete = 2131886323;
    public static final int download_delete_s = 2131886324;
    public static final int download_deselect_all = 2131886325;
    public static final int download_select_all = 2131886326;

    /**
     * Download and OK keep capital letters; field names are case-sensitive, so Download is
     * distinct from download_delete and the other lower-case download names.
     */
    public static final int Download = 2131886080;

    public static final int OK = 2131886081;

    public static final int account = 2131886109;
    public static final int account_digits = 2131886110;
    public static final int accounts_and_security = 2131886111;

    public static final int advance_content = 2131886114;
    public static final int all_categories = 2131886171;
    public static final int app_update = 2131886174;

    public static final int are_you_sure_you_want_to_exit_app = 2131886178;
    public static final int back_to_original = 2131886179;
    public static final int become_cast = 2131886181;
    public static final int become_down = 2131886182;
    public static final int become_screen = 2131886183;

    public static final int btn_launch_pay = 2131886186;
    public static final int calculating = 2131886187;

    /**
     * cast (2131886192) and the cast_ entries are text ids; the plural cast_remain in R$plurals is
     * a separate resource resolved with a count.
     */
    public static final int cast = 2131886192;

    public static final int cast_device = 2131886198;

    public static final int cast_fail = 2131886209;
    public static final int cast_how = 2131886213;
    public static final int cast_how_1 = 2131886214;
    public static final int cast_how_2 = 2131886215;
    public static final int cast_no_devices = 2131886221;
    public static final int cast_search_device = 2131886231;
    public static final int cast_select = 2131886233;

    public static final int cast_success = 2131886238;
    public static final int categories = 2131886247;
    public static final int change_email = 2131886248;
    public static final int change_password = 2131886249;
    public static final int cleaning = 2131886254;
    public static final int clear_the_cache = 2131886256;
    public static final int collection = 2131886257;

    public static final int complete = 2131886300;
    public static final int config_download_failed = 2131886301;
    public static final int connect_google_cast_fail = 2131886303;
    public static final int copy_successfully = 2131886311;
    public static final int create_an_account = 2131886313;
    /**
     * current (2131886315) shares its simple name with R$id.current (2131362134); code importing
     * both must qualify the one it means.
     */
    public static final int current = 2131886315;
    public static final int customer_service = 2131886316;
    public static final int delay_content = 2131886320;
    public static final int delete_count = 2131886321;
    public static final int disconnect_device = 2131886322;




    public static final int downloaded = 2131886327;
    public static final int downloading = 2131886328;


    public static final int earlier = 2131886346;
    /**
     * edit (2131886347) and expand (2131886404) share names with view ids in R$id; both kinds are
     * int, so a mix-up compiles and fails only when the resource is looked up.
     */
    public static final int edit = 2131886347;
    public static final int email = 2131886348;
    public static final int email_login = 2131886349;
    public static final int expand = 2131886404;

    public static final int feedback = 2131886418;
    public static final int feedback_content = 2131886419;
    public static final int feedback_question = 2131886420;
    public static final int feedback_u = 2131886421;
    public static final int filter = 2131886422;
    public static final int forgot_password = 2131886423;
    public static final int get = 2131886425;
    public static final int get_vip = 2131886426;
    public static final int have_an_account_sign_in = 2131886431;
    public static final int high_praise = 2131886433;
    public static final int hint_confirm_new_password = 2131886434;
    public static final int hint_create_new_password = 2131886435;
    public static final int hint_enter_the_captcha = 2131886436;
    public static final int hint_input_email = 2131886437;
    public static final int hint_input_new_email = 2131886438;
    public static final int hint_login_account = 2131886439;
    public static final int hint_old_password = 2131886440;
    public static final int hint_search = 2131886441;
    /**
     * home (2131886442) also exists as R$id.home (2131362313), with the same risk of mixing the
     * two kinds.
     */
    public static final int home = 2131886442;
    public static final int image_download_failed = 2131886445;
    public static final int introduction = 2131886447;
    /**
     * language_default, language_english and language_portuguese are three consecutive ids,
     * 2131886452 to 2131886454, next to language itself at 2131886451.
     */
    public static final int language = 2131886451;
    public static final int language_default = 2131886452;
    public static final int language_english = 2131886453;
    public static final int language_portuguese = 2131886454;
    public static final int live_channel_selection = 2131886455;
    public static final int log_out = 2131886457;
    public static final int login = 2131886458;
    public static final int lost_url_content = 2131886459;
    /**
     * lrc_label (2131886460) is text, while R$attr.lrcLabel (2131969463) is an attribute id; the
     * similar names do not make them interchangeable.
     */
    public static final int lrc_label = 2131886460;
    public static final int member_s_privilege = 2131886520;

    /**
     * mine (2131886522) also exists as R$id.mine (2131362645).
     */
    public static final int mine = 2131886522;

    public static final int my_download = 2131886587;
    public static final int native_cast = 2131886588;

    public static final int need_to_bind_email = 2131886591;
    public static final int newest = 2131886592;
    public static final int next = 2131886593;
    public static final int no_account_sign_up = 2131886594;

    public static final int not_again = 2131886598;
    public static final int not_now = 2131886599;

    public static final int not_show_dialog = 2131886601;


    /**
     * off (2131886607) is the id of a text, not a boolean flag; its value must be resolved to get
     * the words shown.
     */
    public static final int off = 2131886607;
    public static final int pack_up = 2131886616;
    public static final int password = 2131886617;
    public static final int password_login = 2131886618;
    public static final int play = 2131886626;
    public static final int play_record = 2131886627;
    public static final int popular = 2131886628;
    public static final int popular_animation = 2131886629;
    public static final int popular_movies = 2131886630;
    public static final int popular_search = 2131886631;
    public static final int popular_tv = 2131886632;

    /**
     * remove_all_ads, resend_after, reset_password and retype_new are four separate ids,
     * 2131886635 to 2131886639 with 2131886638 not among them.
     */
    public static final int remove_all_ads = 2131886635;
    public static final int resend_after = 2131886636;
    public static final int reset_password = 2131886637;
    public static final int retype_new = 2131886639;

    public static final int search_history = 2131886647;
    public static final int select_all = 2131886649;
    public static final int select_content = 2131886650;
    public static final int settings = 2131886651;
    public static final int share = 2131886652;
    public static final int share_content = 2131886653;
    public static final int share_join_vip = 2131886654;
    public static final int share_title = 2131886655;
    public static final int shorts = 2131886656;
    public static final int shuffle_play = 2131886657;
    public static final int sign_up = 2131886658;
    public static final int telegram = 2131886679;
    public static final int the_plot = 2131886680;
    public static final int third_cast = 2131886681;
    public static final int tips_account = 2131886682;
    public static final int tips_auto_renewal = 2131886683;
    public static final int tips_not_receive_email_code = 2131886684;

    public static final int tips_password_length = 2131886688;
    public static final int toast_input_verification_code = 2131886690;
    public static final int toast_latest_version = 2131886691;
    public static final int toast_new_password_differ = 2131886692;
    public static final int toast_no_app = 2131886693;
    public static final int unlimited_downloads = 2131886697;
    public static final int unlock_cast = 2131886698;
    public static final int update = 2131886699;
    public static final int updates_available = 2131886700;
    public static final int verification_code = 2131886703;
    /**
     * The digits are part of the names only: video_1080 and video_720 hold ids 2131886704 and
     * 2131886705, never 1080 or 720.
     */
    public static final int video_1080 = 2131886704;
    public static final int video_720 = 2131886705;
    public static final int video_anthology = 2131886706;
    public static final int video_cancel = 2131886707;
    public static final int video_cc_null = 2131886708;
    public static final int video_channel_selection = 2131886709;
    public static final int video_collect = 2131886710;
    public static final int video_collected = 2131886711;
    public static final int video_customer = 2131886712;
    public static final int video_data_null = 2131886713;
    public static final int video_down_memory = 2131886714;
    public static final int video_download = 2131886715;
    public static final int video_lange_set = 2131886716;
    /**
     * The video_load_ ids run from video_load_error (2131886717) to video_load_un_error
     * (2131886724) in name order; error and net each have an _up variant that is its own id.
     */
    public static final int video_load_error = 2131886717;
    public static final int video_load_error_up = 2131886718;
    public static final int video_load_ing = 2131886719;
    public static final int video_load_net = 2131886720;
    public static final int video_load_net_up = 2131886721;
    public static final int video_load_system = 2131886722;
    public static final int video_load_time = 2131886723;
    public static final int video_load_un_error = 2131886724;

    /**
     * video_loading (2131886725) here and R$drawable.video_loading (2131231867) share a name; the
     * class used decides whether text or an image is loaded.
     */
    public static final int video_loading = 2131886725;
    public static final int video_msg_back = 2131886726;
    public static final int video_msg_more = 2131886727;
    public static final int video_no_more_content = 2131886728;
    public static final int video_preparing = 2131886729;
    public static final int video_reload = 2131886730;
    public static final int video_retry_bt = 2131886731;
    public static final int video_retry_top = 2131886732;
    public static final int video_server = 2131886733;
    public static final int video_server_line = 2131886734;
    public static final int video_speed = 2131886735;
    public static final int video_sub_fail = 2131886736;
    /**
     * The six video_switch_ ids (2131886737 to 2131886742) are consecutive and follow the text
     * order of their suffixes: cancel, fail, msg, now, switch, title.
     */
    public static final int video_switch_cancel = 2131886737;
    public static final int video_switch_fail = 2131886738;
    public static final int video_switch_msg = 2131886739;
    public static final int video_switch_now = 2131886740;
    public static final int video_switch_switch = 2131886741;
    public static final int video_switch_title = 2131886742;
    public static final int video_tv_download_all = 2131886743;
    public static final int video_tv_download_list = 2131886744;
    public static final int video_tv_download_occupied = 2131886745;
    public static final int video_tv_no_last = 2131886746;
    public static final int video_tv_title = 2131886747;

    public static final int vip_ad_content = 2131886749;
    public static final int vip_ad_title = 2131886750;
    public static final int vip_member_s = 2131886751;
    public static final int you_may_also_like = 2131886752;


    /**
     * Private constructor; only static access is possible.
     */
    private R$string() {
    }
}
