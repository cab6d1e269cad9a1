/*
 * Lists the integer ids that layouts give to their views, for code to find a view or tell which
 * one raised an event. Each is a compile-time constant, so callers keep the number itself rather
 * than a link to this field, and every class using one must be rebuilt after its value changes.
 * The fields form two runs, each mostly in rising order, rather than one sorted list, so a field's
 * position says nothing about which layout holds the view or where it appears on screen.
 */
package com.b;

public final class R$id {
    /**
     * The three app_video_brightness ids are consecutive (2131361943 to 2131361945), but each is
     * still looked up on its own; nearness of values does not group views at run time.
     */
    public static final int app_video_brightness = 2131361943;
    public static final int app_video_brightness_box = 2131361944;
    public static final int app_video_brightness_icon = 2131361945;
    public static final int back_tiny = 2131361972;
    public static final int banner = 2131361975;
    public static final int bottom_progressbar = 2131361991;

    /**
     * bt1, btn1, btn2, button, button2, bt_cancel, bt_sure, btnCancel and btnConfirm are all
     * distinct ids. The same id may appear in several layouts; a lookup then finds the view only
     * within the view tree it searches, so a name alone does not tie a button to one screen.
     */
    public static final int bt1 = 2131362002;
    public static final int bt_cancel = 2131362003;

    public static final int bt_sure = 2131362005;
    public static final int btn1 = 2131362006;
    public static final int btn2 = 2131362007;
    public static final int btnCancel = 2131362009;
    public static final int btnConfirm = 2131362010;

    public static final int button = 2131362013;
    public static final int button2 = 2131362014;

    public static final int center = 2131362043;

    /**
     * A handler covering several of these cl ids can compare the clicked view's id with them;
     * being constant variables they are allowed as switch case labels, and two labels with the
     * same value in one switch would not compile.
     */
    public static final int clAccount = 2131362063;

    public static final int clBottom = 2131362065;
    public static final int clClearData = 2131362066;

    public static final int clCollection = 2131362069;
    public static final int clDownload = 2131362071;
    public static final int clEmail = 2131362072;
    public static final int clExpand = 2131362073;
    public static final int clHistory = 2131362074;
    public static final int clHot = 2131362075;

    public static final int clLanguage = 2131362077;
    public static final int clLost = 2131362078;

    public static final int clPlayRecord = 2131362083;
    public static final int clResult = 2131362084;
    public static final int clService = 2131362085;
    public static final int clShare = 2131362086;

    public static final int clTelegram = 2131362088;

    public static final int clToolbar = 2131362090;
    public static final int clUpdate = 2131362091;
    public static final int clVip = 2131362092;

    public static final int cl_watch = 2131362097;


    /**
     * content (2131362125), contentText (2131362127), tvContent (2131363057) and tv_content
     * (2131363108) are four different ids, so the exact spelling picks which view is found.
     */
    public static final int content = 2131362125;


    /**
     * R$string also has a field named current, with value 2131886315; code importing both classes
     * must qualify which one it means, since both are int.
     */
    public static final int current = 2131362134;


    public static final int cy_delete = 2131362141;
    public static final int cy_down = 2131362142;
    public static final int cy_episode = 2131362143;

    /**
     * edit, editCode, editCode1 and editCode2, like editText, editText2 and editText3, are
     * separate ids; the numeric suffixes are part of the names and carry no count or order the
     * code relies on.
     */
    public static final int edit = 2131362186;
    public static final int editAccount = 2131362187;
    public static final int editCode = 2131362188;
    public static final int editCode1 = 2131362189;
    public static final int editCode2 = 2131362190;
    public static final int editConfirmPassword = 2131362191;
    public static final int editEmail = 2131362192;
    public static final int editPassword = 2131362193;
    public static final int editText = 2131362194;
    public static final int editText2 = 2131362195;
    public static final int editText3 = 2131362196;
    public static final int editTextTextPersonName = 2131362197;

    public static final int edtNewEmail = 2131362201;

    public static final int et_feedback = 2131362210;

    /**
     * expand (2131362261) and shrink (2131362873) are view ids; R$string.expand (2131886404) is a
     * different resource with the same simple name.
     */
    public static final int expand = 2131362261;

    public static final int fullscreen = 2131362289;

    /**
     * group5 here and group3 and group4 in the later run are unrelated values, 2131362298 against
     * 2131362296 and 2131362297, so the two runs interleave in number.
     */
    public static final int group5 = 2131362298;
    public static final int groupNoDevice = 2131362299;
    public static final int groupNotVip = 2131362300;
    public static final int groupSearch = 2131362301;
    public static final int groupSearchOrNoDevice = 2131362302;
    public static final int groupSelect = 2131362303;
    public static final int groupStep1 = 2131362304;
    public static final int groupStep2 = 2131362305;
    public static final int groupVip = 2131362306;

    /**
     * imageView18 (2131362339) sits in this run while imageView19 (2131362340) is in the later
     * one, just one higher; a value alone cannot tell which run it came from.
     */
    public static final int imageView18 = 2131362339;

    public static final int imageView22 = 2131362344;

    public static final int imageView24 = 2131362346;

    public static final int imageView30 = 2131362353;

    public static final int imageView5 = 2131362356;
    public static final int imageView6 = 2131362357;

    /**
     * img1 to img4 happen to be consecutive, 2131362363 to 2131362366, but code that loops by
     * adding one to img1 would break as soon as the values were regenerated differently.
     */
    public static final int img1 = 2131362363;
    public static final int img2 = 2131362364;
    public static final int img3 = 2131362365;
    public static final int img4 = 2131362366;
    public static final int imgAvatar = 2131362368;

    public static final int imgBackNotVip = 2131362370;
    public static final int imgClearHistory = 2131362371;
    public static final int imgClose = 2131362372;

    public static final int imgLive = 2131362378;

    public static final int imgMask = 2131362380;
    public static final int imgMoreCategory = 2131362381;

    public static final int imgRefresh = 2131362383;
    public static final int imgStart = 2131362384;
    public static final int imgTagNew = 2131362385;
    public static final int imgTagVip = 2131362386;

    /**
     * include1, include2 and include3 are consecutive ids, 2131362388 to 2131362390, followed
     * directly by includeActor and the other include ids up to includeShowAdCountDown at
     * 2131362395.
     */
    public static final int include1 = 2131362388;
    public static final int include2 = 2131362389;
    public static final int include3 = 2131362390;
    public static final int includeActor = 2131362391;
    public static final int includeHot = 2131362392;
    public static final int includeIntroduction = 2131362393;
    public static final int includeResult = 2131362394;
    public static final int includeShowAdCountDown = 2131362395;

    public static final int iv_actor_head = 2131362407;
    public static final int iv_icon = 2131362408;

    public static final int iv_video_old = 2131362414;

    public static final int layout_bottom = 2131362425;

    public static final int left = 2131362427;

    public static final int llDisconnect = 2131362440;

    public static final int lock_screen = 2131362446;
    /**
     * lrc_view (2131362447) is a view id and not part of R$styleable.LrcView, whose entries are
     * attribute ids from R$attr in a different number range.
     */
    public static final int lrc_view = 2131362447;
    public static final int ly1 = 2131362449;
    public static final int ly_email = 2131362454;

    public static final int ly_time = 2131362456;
    public static final int ly_vip = 2131362457;

    public static final int preview_layout = 2131362787;
    public static final int progress = 2131362789;
    public static final int radioButton = 2131362795;
    public static final int ratingBar = 2131362796;
    /**
     * recycler (2131362799), recycler_actor, recycler_episode and, in the later run, recyclerView
     * (2131362800) are four ids; recycler and recyclerView differ by one in value but name
     * different views.
     */
    public static final int recycler = 2131362799;
    public static final int recycler_actor = 2131362801;
    public static final int recycler_episode = 2131362802;
    public static final int right = 2131362810;

    /**
     * The rv ids rise with the name order, rvCountry 2131362823 to rvYear 2131362831, with rvMovie
     * (2131362828) placed in the later run between rvLike and rvPreview.
     */
    public static final int rvCountry = 2131362823;
    public static final int rvGenre = 2131362824;
    public static final int rvHistory = 2131362825;
    public static final int rvHot = 2131362826;
    public static final int rvLike = 2131362827;
    public static final int rvPreview = 2131362829;

    public static final int rvSort = 2131362830;
    public static final int rvYear = 2131362831;

    public static final int ry_eps = 2131362833;

    public static final int ry_switch = 2131362836;
    public static final int shrink = 2131362873;

    /**
     * The three srl_classics ids are not consecutive: arrow is 2131362905 while progress and title
     * are 2131362907 and 2131362908.
     */
    public static final int srl_classics_arrow = 2131362905;


    public static final int srl_classics_progress = 2131362907;
    public static final int srl_classics_title = 2131362908;


    public static final int sub_title = 2131362926;


    public static final int tabLayout = 2131362934;


    /**
     * text1 to text4 (2131362955 to 2131362958) are ids distinct from textView and the tv ids,
     * even where the names seem to overlap.
     */
    public static final int text1 = 2131362955;
    public static final int text2 = 2131362956;
    public static final int text3 = 2131362957;
    public static final int text4 = 2131362958;
    /**
     * The textView values follow the text order of the names, not their numbers: textView19 is
     * 2131362976 and textView2 comes next at 2131362977, then textView20 at 2131362978. Also
     * textView47 (2131363006) follows textView45 (2131363005) directly, so a suffix cannot be
     * turned into a value by arithmetic.
     */
    public static final int textView = 2131362966;
    public static final int textView10 = 2131362967;
    public static final int textView11 = 2131362968;
    public static final int textView12 = 2131362969;
    public static final int textView13 = 2131362970;
    public static final int textView14 = 2131362971;
    public static final int textView15 = 2131362972;
    public static final int textView16 = 2131362973;
    public static final int textView17 = 2131362974;
    public static final int textView18 = 2131362975;
    public static final int textView19 = 2131362976;
    public static final int textView2 = 2131362977;
    public static final int textView20 = 2131362978;
    public static final int textView21 = 2131362979;
    public static final int textView22 = 2131362980;
    public static final int textView23 = 2131362981;
    public static final int textView24 = 2131362982;
    public static final int textView25 = 2131362983;
    public static final int textView26 = 2131362984;
    public static final int textView27 = 2131362985;
    public static final int textView28 = 2131362986;
    public static final int textView29 = 2131362987;
    public static final int textView3 = 2131362988;
    public static final int textView30 = 2131362989;
    public static final int textView31 = 2131362990;
    public static final int textView32 = 2131362991;
    public static final int textView33 = 2131362992;
    public static final int textView34 = 2131362993;
    public static final int textView35 = 2131362994;
    public static final int textView36 = 2131362995;
    public static final int textView37 = 2131362996;
    public static final int textView38 = 2131362997;
    public static final int textView39 = 2131362998;
    public static final int textView4 = 2131362999;
    public static final int textView40 = 2131363000;
    public static final int textView41 = 2131363001;
    public static final int textView42 = 2131363002;
    public static final int textView43 = 2131363003;
    public static final int textView44 = 2131363004;
    public static final int textView45 = 2131363005;
    public static final int textView47 = 2131363006;
    public static final int textView48 = 2131363007;
    public static final int textView49 = 2131363008;
    public static final int textView5 = 2131363009;
    public static final int textView6 = 2131363010;
    public static final int textView7 = 2131363011;
    public static final int textView8 = 2131363012;
    public static final int textView9 = 2131363013;
    public static final int thumb = 2131363026;

    /**
     * title (2131363029), tvTitle (2131363096), tv_title (2131363126), sub_title, clTitle and
     * videoTitle1 all differ; picking the wrong spelling finds a different view, or none in that
     * layout.
     */
    public static final int title = 2131363029;

    public static final int total = 2131363039;
    /**
     * tvAccount (2131363050) is a view id; R$string.account (2131886109) is text, and passing one
     * to an API expecting the other kind does not compile-fail since both are int.
     */
    public static final int tvAccount = 2131363050;

    public static final int tvCancel = 2131363054;
    public static final int tvCategory = 2131363055;
    public static final int tvConfirm = 2131363056;

    public static final int tvEdit = 2131363061;
    public static final int tvEmail = 2131363062;
    public static final int tvExpireDate = 2131363063;
    public static final int tvFilter = 2131363064;

    public static final int tvInfo = 2131363067;
    /**
     * tvLive1 to tvLive3 are 2131363068 to 2131363070 here, while tvLive4 (2131363071) appears in
     * the later run, so a scan of one run misses it.
     */
    public static final int tvLive1 = 2131363068;
    public static final int tvLive2 = 2131363069;
    public static final int tvLive3 = 2131363070;

    public static final int tvLogout = 2131363073;

    public static final int tvLostUrl = 2131363075;

    public static final int tvNext = 2131363079;

    public static final int tvOldEmail = 2131363082;
    public static final int tvPrice = 2131363083;

    public static final int tvScore = 2131363085;

    public static final int tvType = 2131363097;
    public static final int tvTypeAll = 2131363098;
    public static final int tvTypeMovie = 2131363099;
    public static final int tvTypeTv = 2131363100;
    public static final int tvUnit = 2131363101;

    public static final int tvWatched = 2131363103;
    public static final int tv_actor_msg = 2131363104;
    public static final int tv_actor_name = 2131363105;

    /**
     * tv_cancel (2131363107) and tvCancel (2131363054) are different ids that differ only in
     * naming style; btnCancel and bt_cancel are two more.
     */
    public static final int tv_cancel = 2131363107;

    public static final int tv_delete = 2131363111;

    public static final int tv_join_vip = 2131363115;
    public static final int tv_load_tips = 2131363117;
    public static final int tv_name = 2131363119;

    /**
     * tv_retry (2131363121), tvRetry (2131363084) and bt_restart (2131362004) are separate ids.
     */
    public static final int tv_retry = 2131363121;
    public static final int tv_select_all = 2131363122;

    public static final int tv_switch = 2131363125;
    public static final int tv_title_more = 2131363127;

    public static final int tv_video_add = 2131363128;
    public static final int tv_video_name = 2131363129;
    public static final int tv_video_reduce = 2131363130;

    public static final int videoTitle1 = 2131363144;

    public static final int view = 2131363148;


    public static final int view5 = 2131363153;


    /**
     * volume_progressbar (2131363172) is the largest value in this class; ids are not limited to
     * the range of the lines above it.
     */
    public static final int volume_progressbar = 2131363172;

    /**
     * The later run starts here and drops back to 2131361870; adView comes before adContainer
     * (2131361869) even though its value is one higher, so the list is not sorted even within this
     * run.
     */
    public static final int adView = 2131361870;
    public static final int adContainer = 2131361869;
    public static final int appBarLayout = 2131361940;
    public static final int back = 2131361971;
    public static final int barrier = 2131361982;
    public static final int bottomNavView = 2131361990;
    public static final int bt_restart = 2131362004;
    public static final int btnGoogleCast = 2131362011;
    public static final int card = 2131362025;

    public static final int cardView = 2131362026;

    public static final int category = 2131362042;


    public static final int checkBox = 2131362051;

    /**
     * cl (2131362061) and cl1 (2131362062) are adjacent values next to clAccount (2131362063) from
     * the first run, showing how closely the two runs interleave.
     */
    public static final int cl = 2131362061;
    public static final int cl1 = 2131362062;
    public static final int clAd = 2131362064;
    public static final int clCode1 = 2131362067;
    public static final int clCode2 = 2131362068;

    public static final int clConfirmPassword = 2131362070;

    public static final int clImg = 2131362076;

    public static final int clMovie = 2131362079;
    public static final int clNew = 2131362080;
    public static final int clOld = 2131362081;

    public static final int clPlay = 2131362082;


    public static final int clShowAdCountDown = 2131362087;

    public static final int clTitle = 2131362089;

    public static final int cl_eps = 2131362093;
    public static final int cl_head = 2131362094;
    public static final int cl_movie_more = 2131362095;

    public static final int cl_video_parent = 2131362096;


    public static final int constraintLayout = 2131362121;
    public static final int container = 2131362122;
    public static final int contentText = 2131362127;

    /**
     * custom_full_id (2131362138) and custom_small_id (2131362139) are ordinary view ids despite
     * the id suffix in their names.
     */
    public static final int custom_full_id = 2131362138;

    public static final int custom_small_id = 2131362139;
    public static final int drawerLayout = 2131362176;

    public static final int fab = 2131362265;
    public static final int frameLayout = 2131362286;

    public static final int group3 = 2131362296;

    public static final int group4 = 2131362297;

    public static final int guideline = 2131362310;
    /**
     * home (2131362313) here differs from R$string.home (2131886442) and from the drawable ids
     * named ic_home or ic_bottom_home; only the class decides which resource kind is meant.
     */
    public static final int home = 2131362313;
    public static final int homeFrameLayout = 2131362315;

    public static final int image = 2131362327;
    public static final int image27 = 2131362328;

    public static final int imageView1 = 2131362330;
    public static final int imageView10 = 2131362331;
    public static final int imageView11 = 2131362332;
    public static final int imageView12 = 2131362333;
    public static final int imageView13 = 2131362334;
    public static final int imageView14 = 2131362335;
    public static final int imageView15 = 2131362336;
    public static final int imageView16 = 2131362337;
    public static final int imageView17 = 2131362338;

    public static final int imageView19 = 2131362340;
    public static final int imageView2 = 2131362341;
    public static final int imageView20 = 2131362342;
    public static final int imageView21 = 2131362343;

    public static final int imageView23 = 2131362345;

    public static final int imageView25 = 2131362347;
    public static final int imageView26 = 2131362348;
    public static final int imageView27 = 2131362349;
    public static final int imageView28 = 2131362350;
    public static final int imageView29 = 2131362351;

    public static final int imageView3 = 2131362352;

    public static final int imageView4 = 2131362355;


    public static final int imageView7 = 2131362358;
    public static final int imageView8 = 2131362359;
    public static final int imageView9 = 2131362360;
    /**
     * img, image, image27 and imgIcon are four distinct ids; image27 (2131362328) and imageView27
     * (2131362349) are unrelated.
     */
    public static final int img = 2131362362;

    public static final int imgArrow = 2131362367;


    public static final int imgCloseAd = 2131362373;
    public static final int imgCode = 2131362374;
    public static final int imgCover = 2131362375;
    public static final int imgCoverNotVip = 2131362376;
    public static final int imgIcon = 2131362377;

    public static final int imgRadio = 2131362382;

    public static final int ivPlay = 2131362406;

    public static final int iv_open_cc = 2131362409;
    public static final int iv_open_tv = 2131362410;
    public static final int iv_small_window = 2131362411;
    public static final int iv_tv_next = 2131362412;
    public static final int iv_video_left = 2131362413;

    public static final int iv_video_right = 2131362415;
    public static final int iv_volume = 2131362416;

    public static final int landVideo = 2131362422;

    public static final int layout_top = 2131362426;

    public static final int loading = 2131362443;

    public static final int ly2 = 2131362450;
    public static final int ly_center = 2131362451;

    public static final int ly_data_down = 2131362452;
    public static final int ly_data_null = 2131362453;

    public static final int ly_media = 2131362455;

    /**
     * mine (2131362645) is a view id and R$string.mine (2131886522) is text; the shared simple
     * name needs qualifying where both classes are imported.
     */
    public static final int mine = 2131362645;


    public static final int nestedScrollView = 2131362746;
    public static final int noDataView = 2131362751;

    public static final int pro_video_brightness = 2131362788;

    public static final int progressBar = 2131362790;

    public static final int recyclerView = 2131362800;
    public static final int refreshLayout = 2131362804;

    public static final int rvMovie = 2131362828;

    public static final int ry_actor_list = 2131362832;

    public static final int ry_pic = 2131362834;
    public static final int ry_pic_data = 2131362835;

    public static final int scrollView = 2131362845;

    public static final int smart = 2131362883;

    /**
     * start (2131362912) and start_bt (2131362916) are separate from imgStart (2131362384) in the
     * first run.
     */
    public static final int start = 2131362912;

    public static final int start_bt = 2131362916;


    public static final int surface_container = 2131362931;

    public static final int textPlus = 2131362960;


    public static final int thumbImage = 2131363027;


    public static final int tvBarTitle = 2131363051;

    public static final int tvCacheSize = 2131363053;
    public static final int tvContent = 2131363057;
    public static final int tvCurLanguage = 2131363058;

    public static final int tvDescription = 2131363060;

    public static final int tvIndex = 2131363066;

    public static final int tvLive4 = 2131363071;
    public static final int tvLoading = 2131363072;
    public static final int tvLostContent = 2131363074;
    public static final int tvMemberVip = 2131363076;
    public static final int tvName = 2131363077;
    public static final int tvNative = 2131363078;
    public static final int tvNoDevice = 2131363080;
    public static final int tvNotMemberVip = 2131363081;
    public static final int tvRetry = 2131363084;
    public static final int tvSearch = 2131363086;
    public static final int tvSelectDevice = 2131363087;
    public static final int tvShowAdCountDown = 2131363088;
    public static final int tvSize = 2131363089;
    /**
     * tvSpeed (2131363090) and tv_speed (2131363124) are different ids for different views;
     * R$string.video_speed is a third, unrelated resource.
     */
    public static final int tvSpeed = 2131363090;
    public static final int tvState = 2131363091;
    public static final int tvThird = 2131363095;
    public static final int tvTitle = 2131363096;
    public static final int tvVersion = 2131363102;
    public static final int tv_anthology = 2131363106;
    public static final int tv_content = 2131363108;
    public static final int tv_def = 2131363110;
    public static final int tv_down_all = 2131363112;
    public static final int tv_feed = 2131363114;
    public static final int tv_load_net = 2131363116;
    public static final int tv_more_tv = 2131363118;
    public static final int tv_phone_memory = 2131363120;
    public static final int tv_server = 2131363123;
    public static final int tv_speed = 2131363124;
    /**
     * tv_title (2131363126) sits in this run while tvTitle (2131363096) is just above it; both are
     * kept because each is a separate view id.
     */
    public static final int tv_title = 2131363126;
    public static final int vLine = 2131363137;
    public static final int v_actor_line = 2131363138;
    public static final int v_line = 2131363139;
    public static final int v_load = 2131363140;
    /**
     * video (2131363143), video_item_player (2131363146) and landVideo (2131362422) name different
     * views, and none of them is a layout id from R$layout.
     */
    public static final int video = 2131363143;
    public static final int video_item_player = 2131363146;
    public static final int view1 = 2131363149;
    public static final int view2 = 2131363150;
    public static final int view3 = 2131363151;
    public static final int view4 = 2131363152;
    public static final int viewMask = 2131363154;
    /**
     * viewPager (2131363155) and viewpager2 (2131363167) differ in case and suffix; Java field
     * names are case-sensitive, so each spelling is its own constant.
     */
    public static final int viewPager = 2131363155;
    public static final int viewpager2 = 2131363167;

    /**
     * Private constructor; this class only groups static ids.
     */
    private R$id() {
    }
}
