/*
 * Turns a layout resource id, together with the tag on the root view, into a new ViewDataBinding
 * for that layout. It also answers the reverse questions: which layout a tag names, and which
 * property name a binding id stands for. A static SparseIntArray first folds each layout resource
 * id into a dense local number from 1 to 93. getDataBinder then switches on that number and checks
 * the root tag before building the matching binding class. Two nested static tables serve the
 * reverse lookups, and collectDependencies supplies three further mappers for the data binding
 * library to consult alongside this one.
 */
package com.b;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding4.ActivityDBinding;
import app.binding4.ActivityLanguageBinding;
import app.binding4.ActivityMemberBinding;
import app.binding4.ActivitySearchBindingImpl;
import app.binding4.ActivityVipGuideBinding;
import app.binding4.ActorDataListBinding;
import app.binding4.ActorItemBindingImpl;
import app.binding4.AdCardBinding;
import app.binding4.AdCountDownBinding;
import app.binding4.AdInfoBinding;
import app.binding4.BannerBinding2;
import app.binding4.CacheSettingsBinding;
import app.binding4.CardItemBinding;
import app.binding4.CardTextBinding;
import app.binding4.ChangePasswordBinding;
import app.binding4.ChangePasswordBinding2;
import app.binding4.DelayDialogBinding;
import app.binding4.DetailActivityBinding;
import app.binding4.DetailFormBinding;
import app.binding4.DetailScreenBinding;
import app.binding4.DeviceSelectBinding;
import app.binding4.DialogBindingImpl;
import app.binding4.DialogContentBinding;
import app.binding4.DialogExitBinding;
import app.binding4.DialogFragmentBinding;
import app.binding4.DialogListBinding;
import app.binding4.DialogPickerBinding;
import app.binding4.DialogSendEmailCodeBinding;
import app.binding4.DownloadItemBinding;
import app.binding4.EpisodePickerBinding;
import app.binding4.ExpandableSectionBinding;
import app.binding4.FileItemBinding;
import app.binding4.FragmentMineBinding;
import app.binding4.FragmentVideoBinding;
import app.binding4.HistoryBinding;
import app.binding4.HomeFragmentBinding;
import app.binding4.InfoBinding2;
import app.binding4.ItemBannerBinding;
import app.binding4.ItemCastDeviceBinding;
import app.binding4.ItemChannelDataBinding;
import app.binding4.ItemDlgVideoBinding;
import app.binding4.ItemDownloadFinishTvBinding;
import app.binding4.ItemHomeCategoryBinding;
import app.binding4.ItemHomeTopicBinding;
import app.binding4.ItemHomeTopicParentBinding;
import app.binding4.ItemIndexNameBinding;
import app.binding4.ItemMovieBannerAdBinding;
import app.binding4.ItemSearchHistoryBinding;
import app.binding4.ItemStatsBindingImpl;
import app.binding4.ItemVideoEpisodeBinding;
import app.binding4.ItemVideoEpisodeDownBinding;
import app.binding4.ItemVideoMapobjBinding;
import app.binding4.ListDetailBinding;
import app.binding4.ListDialogBinding;
import app.binding4.ListFragmentBinding;
import app.binding4.ListScreenBinding;
import app.binding4.ListScreenBindingImpl;
import app.binding4.LoginBindingImpl;
import app.binding4.MainNavBinding2;
import app.binding4.MovieCardBinding;
import app.binding4.MovieDetailBindingImpl;
import app.binding4.MovieItemBinding;
import app.binding4.MovieItemBinding2;
import app.binding4.MovieItemBinding3;
import app.binding4.MovieTitleBinding;
import app.binding4.OptionDialogBinding;
import app.binding4.PasswordChangeBinding;
import app.binding4.PlainItemBinding;
import app.binding4.PlaceholderBinding;
import app.binding4.PriceInfoBinding;
import app.binding4.ProfileBinding;
import app.binding4.RateDialogBinding;
import app.binding4.RecyclerListBinding;
import app.binding4.RefreshListBinding3;
import app.binding4.ReviewBindingImpl;
import app.binding4.SecondLoginBindingImpl;
import app.binding4.SettingsItemBinding;
import app.binding4.SingleTextBinding3;
import app.binding4.StatusBinding2;
import app.binding4.StatusTextBinding;
import app.binding4.TabListBinding2;
import app.binding4.TabsFragmentBinding;
import app.binding4.TaskListBinding;
import app.binding4.TextLabelBinding;
import app.binding4.TextViewAltBinding;
import app.binding4.TextViewBinding;
import app.binding4.TitleListBinding;
import app.binding4.TitleSubtitleBinding;
import app.binding4.TitledListBinding;
import app.binding4.ToggleItemBinding;
import app.binding4.ToggleRowBinding;
import app.binding4.UpdateDialogBinding;
import app.binding4.VideoDetailBinding;

/**
 * Instances hold no fields of their own. All state lives in static tables that are written only
 * while the class and its nested classes initialize, and are only read after that.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run 1 through 93 with no gaps or repeats. They must stay above 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as "not a layout of
   * this mapper". The case labels in getDataBinder use these same constants, so renumbering also
   * moves which switch handles a layout.
   */
  private static final int LAYOUT_ACTIVITYALOGIN = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYCAST = 3;

  private static final int LAYOUT_ACTIVITYCHANNELLIST = 4;

  /**
   * LAYOUT_ACTIVITYD (5) and LAYOUT_ACTIVITYDTV (6) name two separate layouts. The shared prefix
   * has no effect, since resource ids and tag strings are both matched exactly.
   */
  private static final int LAYOUT_ACTIVITYD = 5;

  private static final int LAYOUT_ACTIVITYDTV = 6;

  private static final int LAYOUT_ACTIVITYELOGIN = 7;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 8;

  private static final int LAYOUT_ACTIVITYFILTER = 9;

  private static final int LAYOUT_ACTIVITYIN = 10;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 11;

  private static final int LAYOUT_ACTIVITYMEMBER = 12;

  private static final int LAYOUT_ACTIVITYPLAYER = 13;

  private static final int LAYOUT_ACTIVITYQUERY = 14;

  private static final int LAYOUT_ACTIVITYREGISTER = 15;

  private static final int LAYOUT_ACTIVITYRESETPW = 16;

  private static final int LAYOUT_ACTIVITYSETACCOUNT = 17;

  private static final int LAYOUT_ACTIVITYSETEMAIL = 18;

  private static final int LAYOUT_ACTIVITYSETTINGS = 19;

  private static final int LAYOUT_ACTIVITYSUBJECT = 20;

  private static final int LAYOUT_ACTIVITYUPDATEPW = 21;

  private static final int LAYOUT_ACTIVITYVIDEOLIST = 22;

  private static final int LAYOUT_ACTIVITYVIPGUIDE = 23;

  private static final int LAYOUT_ACTORDATA = 24;

  private static final int LAYOUT_ACTORDATALIST = 25;

  private static final int LAYOUT_DIALOGEXIT = 26;

  private static final int LAYOUT_DIALOGFILTER = 27;

  private static final int LAYOUT_DIALOGGOOGLECAST = 28;

  private static final int LAYOUT_DIALOGGOOGLECASTLANDSCAPE = 29;

  private static final int LAYOUT_DIALOGHOMERECOMMEND = 30;

  private static final int LAYOUT_DIALOGJOINVIP = 31;

  private static final int LAYOUT_DIALOGLIVEFUN = 32;

  private static final int LAYOUT_DIALOGPAUSEVIDEOAD = 33;

  private static final int LAYOUT_DIALOGPRAISE = 34;

  private static final int LAYOUT_DIALOGSELECTCAST = 35;

  private static final int LAYOUT_DIALOGSENDEMAILCODE = 36;

  private static final int LAYOUT_DIALOGSHARE = 37;

  private static final int LAYOUT_DIALOGVERSION = 38;

  private static final int LAYOUT_DIALOGVIDEOCC = 39;

  private static final int LAYOUT_DIALOGVIDEOFUN = 40;

  private static final int LAYOUT_DIALOGVIDEOSERVER = 41;

  private static final int LAYOUT_FRAGMENTCATEGORY = 42;

  private static final int LAYOUT_FRAGMENTDOWNLOADFINISH = 43;

  private static final int LAYOUT_FRAGMENTDOWNLOADLIST = 44;

  private static final int LAYOUT_FRAGMENTHOME = 45;

  private static final int LAYOUT_FRAGMENTHOMELIST = 46;

  private static final int LAYOUT_FRAGMENTMINE = 47;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 48;

  private static final int LAYOUT_FRAGMENTVIDEO = 49;

  /**
   * 50 is the highest number the first switch in getDataBinder handles. A layout numbered at or
   * below 50 needs its case there, and one above 50 needs its case in the second switch; otherwise
   * the method returns null for it.
   */
  private static final int LAYOUT_INCLUDEDETAILINTRODUCTION = 50;

  /**
   * 51 is the lowest number that passes the strictly-greater-than-50 guard in front of the second
   * switch.
   */
  private static final int LAYOUT_INCLUDEHOMETOPICITEM = 51;

  private static final int LAYOUT_INCLUDESEARCHHOT = 52;

  private static final int LAYOUT_INCLUDESEARCHRESULT = 53;

  private static final int LAYOUT_INCLUDESHOWADCOUNTDOWN = 54;

  private static final int LAYOUT_ITEMACTOR = 55;

  private static final int LAYOUT_ITEMBANNER = 56;

  private static final int LAYOUT_ITEMBANNERAD = 57;

  private static final int LAYOUT_ITEMCASTDEVICE = 58;

  private static final int LAYOUT_ITEMCATEGORY = 59;

  private static final int LAYOUT_ITEMCATEGORYGROUP = 60;

  private static final int LAYOUT_ITEMCHANNEL = 61;

  private static final int LAYOUT_ITEMCHANNELDATA = 62;

  private static final int LAYOUT_ITEMDLGVIDEO = 63;

  private static final int LAYOUT_ITEMDOWNLOAD = 64;

  private static final int LAYOUT_ITEMDOWNLOADFINISHTV = 65;

  private static final int LAYOUT_ITEMDOWNLOADING = 66;

  private static final int LAYOUT_ITEMFILTERTAB = 67;

  private static final int LAYOUT_ITEMFUNLIVE = 68;

  private static final int LAYOUT_ITEMHOMEBANNER = 69;

  private static final int LAYOUT_ITEMHOMECATEGORY = 70;

  private static final int LAYOUT_ITEMHOMEGROUP = 71;

  private static final int LAYOUT_ITEMHOMEHOTTEXT = 72;

  private static final int LAYOUT_ITEMHOMEHOTTEXTPARENT = 73;

  private static final int LAYOUT_ITEMHOMEPLAYRECORD = 74;

  private static final int LAYOUT_ITEMHOMETOPIC = 75;

  private static final int LAYOUT_ITEMHOMETOPICPARENT = 76;

  private static final int LAYOUT_ITEMLOADINGSTATUS = 77;

  private static final int LAYOUT_ITEMMOVIE = 78;

  private static final int LAYOUT_ITEMMOVIEBANNERAD = 79;

  private static final int LAYOUT_ITEMMOVIEHORIZONTALAD = 80;

  private static final int LAYOUT_ITEMMOVIELIST = 81;

  private static final int LAYOUT_ITEMMOVIEVERTICALAD = 82;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 83;

  private static final int LAYOUT_ITEMSEARCHHOT = 84;

  private static final int LAYOUT_ITEMSEARCHHOTPARENT = 85;

  private static final int LAYOUT_ITEMSEARCHPREVIEW = 86;

  private static final int LAYOUT_ITEMTOPIC = 87;

  private static final int LAYOUT_ITEMVIDEOEPISODE = 88;

  private static final int LAYOUT_ITEMVIDEOEPISODEDOWN = 89;

  private static final int LAYOUT_ITEMVIDEOFUN = 90;

  private static final int LAYOUT_ITEMVIDEOMAPOBJ = 91;

  private static final int LAYOUT_ITEMVIPSCHEME = 92;

  /**
   * 93 is the highest local number and matches the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Capacity is only a sizing hint, so a
   * 94th layout would still be stored, but both capacities would then understate the count.
   */
  private static final int LAYOUT_TABFILTER = 93;

  /**
   * Keys are R.layout resource ids, which are large and sparse; folding them into 1..93 gives the
   * switches small case labels. Looking up an id that was never put here, such as a layout from
   * another module, returns 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(93);

  static {
    // Runs once during class initialization, before any method can read the table. If the same
    // resource id were put twice, the later constant would replace the earlier one and that layout
    // would be routed to the other case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_a_login, LAYOUT_ACTIVITYALOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cast, LAYOUT_ACTIVITYCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_list, LAYOUT_ACTIVITYCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_d, LAYOUT_ACTIVITYD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_d_tv, LAYOUT_ACTIVITYDTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e_login, LAYOUT_ACTIVITYELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_in, LAYOUT_ACTIVITYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member, LAYOUT_ACTIVITYMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_query, LAYOUT_ACTIVITYQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pw, LAYOUT_ACTIVITYRESETPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_account, LAYOUT_ACTIVITYSETACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_email, LAYOUT_ACTIVITYSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject, LAYOUT_ACTIVITYSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_pw, LAYOUT_ACTIVITYUPDATEPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_list, LAYOUT_ACTIVITYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_guide, LAYOUT_ACTIVITYVIPGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actor_data, LAYOUT_ACTORDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actor_data_list, LAYOUT_ACTORDATALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit, LAYOUT_DIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter, LAYOUT_DIALOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_google_cast, LAYOUT_DIALOGGOOGLECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_google_cast_landscape, LAYOUT_DIALOGGOOGLECASTLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_recommend, LAYOUT_DIALOGHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_join_vip, LAYOUT_DIALOGJOINVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_fun, LAYOUT_DIALOGLIVEFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pause_video_ad, LAYOUT_DIALOGPAUSEVIDEOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_praise, LAYOUT_DIALOGPRAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_cast, LAYOUT_DIALOGSELECTCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_send_email_code, LAYOUT_DIALOGSENDEMAILCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version, LAYOUT_DIALOGVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_cc, LAYOUT_DIALOGVIDEOCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_fun, LAYOUT_DIALOGVIDEOFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_server, LAYOUT_DIALOGVIDEOSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_finish, LAYOUT_FRAGMENTDOWNLOADFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_list, LAYOUT_FRAGMENTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_list, LAYOUT_FRAGMENTHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    // include_detail_introduction gets the boundary value 50, so getDataBinder resolves it in the
    // first switch. The second switch is entered only for numbers strictly above 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_detail_introduction, LAYOUT_INCLUDEDETAILINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_topic_item, LAYOUT_INCLUDEHOMETOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_search_hot, LAYOUT_INCLUDESEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_search_result, LAYOUT_INCLUDESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_show_ad_count_down, LAYOUT_INCLUDESHOWADCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_actor, LAYOUT_ITEMACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_ad, LAYOUT_ITEMBANNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cast_device, LAYOUT_ITEMCASTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_group, LAYOUT_ITEMCATEGORYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_data, LAYOUT_ITEMCHANNELDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dlg_video, LAYOUT_ITEMDLGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download, LAYOUT_ITEMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_finish_tv, LAYOUT_ITEMDOWNLOADFINISHTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_ing, LAYOUT_ITEMDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_tab, LAYOUT_ITEMFILTERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fun_live, LAYOUT_ITEMFUNLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_banner, LAYOUT_ITEMHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_category, LAYOUT_ITEMHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_group, LAYOUT_ITEMHOMEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_hot_text, LAYOUT_ITEMHOMEHOTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_hot_text_parent, LAYOUT_ITEMHOMEHOTTEXTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_play_record, LAYOUT_ITEMHOMEPLAYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_topic, LAYOUT_ITEMHOMETOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_topic_parent, LAYOUT_ITEMHOMETOPICPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading_status, LAYOUT_ITEMLOADINGSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_banner_ad, LAYOUT_ITEMMOVIEBANNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_horizontal_ad, LAYOUT_ITEMMOVIEHORIZONTALAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_list, LAYOUT_ITEMMOVIELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_vertical_ad, LAYOUT_ITEMMOVIEVERTICALAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot, LAYOUT_ITEMSEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot_parent, LAYOUT_ITEMSEARCHHOTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_preview, LAYOUT_ITEMSEARCHPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topic, LAYOUT_ITEMTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_episode, LAYOUT_ITEMVIDEOEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_episode_down, LAYOUT_ITEMVIDEOEPISODEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_fun, LAYOUT_ITEMVIDEOFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_mapobj, LAYOUT_ITEMVIDEOMAPOBJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_scheme, LAYOUT_ITEMVIPSCHEME);
    // Last of the 93 entries. SparseIntArray keeps its keys sorted by itself, so the order of puts
    // does not matter for lookups; listing them in constant order just makes a gap or a duplicate
    // easy to spot.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_filter, LAYOUT_TABFILTER);
  }

  /**
   * Builds the binding for a single-root layout. It maps layoutId to a local number and requires
   * the root view to carry a tag. The case for that number then compares the tag with one exact
   * string: a match constructs the binding class from the component and view, and a mismatch
   * throws. A layout id unknown to this mapper returns null without the tag being read. Every
   * successful call creates a new binding object.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked trace: R.layout.item_movie yields 78. A resource id not listed in the static block
    // yields the SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive number means this mapper owns the layout. 0 skips straight to the final null
    // return.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case below. Only its equality with a String
      // literal is tested.
      final Object tag = view.getTag();
      // For a layout this mapper owns, a missing tag is a hard error rather than a null result.
      // Views of unknown layouts never reach this check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers local numbers 1 to 50. Every case either returns a binding or throws, so no case
      // falls through into the next. Numbers 51 to 93 match no label here and leave the switch to
      // reach the guard below.
      switch(localizedLayoutId) {
        // Worked trace: activity_a_login maps to 1. If the tag is the String
        // "layout/activity_a_login_0", a LoginBindingImpl is built. Any other tag takes the throw,
        // including a non-String object whose text looks the same, because String.equals requires
        // a String argument.
        case  LAYOUT_ACTIVITYALOGIN: {
          if ("layout/activity_a_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          // String concatenation places the received tag's text in the message, so a wrong tag
          // appears verbatim in the exception.
          throw new IllegalArgumentException("The tag for activity_a_login is invalid. Received: " + tag);
        }
        // Binding class names here do not follow the layout names; activity_account builds
        // ProfileBinding. When adding or renaming a layout, take the class to construct from this
        // switch, not from the layout name.
        case  LAYOUT_ACTIVITYACCOUNT: {
          if ("layout/activity_account_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAST: {
          if ("layout/activity_cast_0".equals(tag)) {
            return new DeviceSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cast is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANNELLIST: {
          if ("layout/activity_channel_list_0".equals(tag)) {
            return new TitleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_list is invalid. Received: " + tag);
        }
        // Exact matching keeps activity_d and activity_d_tv apart. A view tagged
        // "layout/activity_d_tv_0" but passed with the activity_d resource id fails this case with
        // IllegalArgumentException instead of getting an ActivityDBinding.
        case  LAYOUT_ACTIVITYD: {
          if ("layout/activity_d_0".equals(tag)) {
            return new ActivityDBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_d is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDTV: {
          if ("layout/activity_d_tv_0".equals(tag)) {
            return new ListDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_d_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYELOGIN: {
          if ("layout/activity_e_login_0".equals(tag)) {
            return new DetailScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_e_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new EpisodePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        // activity_filter builds ListScreenBindingImpl, while fragment_home_list (case 46) builds
        // ListScreenBinding. They are distinct classes, so swapping them between the two cases
        // would give each layout the other's binding type.
        case  LAYOUT_ACTIVITYFILTER: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIN: {
          if ("layout/activity_in_0".equals(tag)) {
            return new MainNavBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBER: {
          if ("layout/activity_member_0".equals(tag)) {
            return new ActivityMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new VideoDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUERY: {
          if ("layout/activity_query_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new SecondLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPW: {
          if ("layout/activity_reset_pw_0".equals(tag)) {
            return new PasswordChangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_pw is invalid. Received: " + tag);
        }
        // activity_set_account builds ChangePasswordBinding, activity_update_pw (case 21) builds
        // ChangePasswordBinding2, and activity_reset_pw (case 16) builds PasswordChangeBinding.
        // Each pairing is fixed only by its case label here.
        case  LAYOUT_ACTIVITYSETACCOUNT: {
          if ("layout/activity_set_account_0".equals(tag)) {
            return new ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETEMAIL: {
          if ("layout/activity_set_email_0".equals(tag)) {
            return new DetailFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new CacheSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBJECT: {
          if ("layout/activity_subject_0".equals(tag)) {
            return new DetailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPW: {
          if ("layout/activity_update_pw_0".equals(tag)) {
            return new ChangePasswordBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_pw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOLIST: {
          if ("layout/activity_video_list_0".equals(tag)) {
            return new HistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPGUIDE: {
          if ("layout/activity_vip_guide_0".equals(tag)) {
            return new ActivityVipGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTORDATA: {
          if ("layout/actor_data_0".equals(tag)) {
            return new MovieDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actor_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTORDATALIST: {
          if ("layout/actor_data_list_0".equals(tag)) {
            return new ActorDataListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for actor_data_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXIT: {
          if ("layout/dialog_exit_0".equals(tag)) {
            return new DialogExitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit is invalid. Received: " + tag);
        }
        // The tag test runs before construction, so a view with a mismatched tag never reaches the
        // binding constructor. Here dialog_filter pairs with ItemStatsBindingImpl.
        case  LAYOUT_DIALOGFILTER: {
          if ("layout/dialog_filter_0".equals(tag)) {
            return new ItemStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGOOGLECAST: {
          if ("layout/dialog_google_cast_0".equals(tag)) {
            return new SettingsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_google_cast is invalid. Received: " + tag);
        }
        // dialog_google_cast_landscape has its own number (29) and tag. A view from it passed with
        // the dialog_google_cast id (28) fails that case's tag test, so the two layouts are not
        // interchangeable here.
        case  LAYOUT_DIALOGGOOGLECASTLANDSCAPE: {
          if ("layout/dialog_google_cast_landscape_0".equals(tag)) {
            return new DialogContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_google_cast_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOMERECOMMEND: {
          if ("layout/dialog_home_recommend_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGJOINVIP: {
          if ("layout/dialog_join_vip_0".equals(tag)) {
            return new OptionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_join_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIVEFUN: {
          if ("layout/dialog_live_fun_0".equals(tag)) {
            return new ListDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAUSEVIDEOAD: {
          if ("layout/dialog_pause_video_ad_0".equals(tag)) {
            return new DialogFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pause_video_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRAISE: {
          if ("layout/dialog_praise_0".equals(tag)) {
            return new RateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_praise is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCAST: {
          if ("layout/dialog_select_cast_0".equals(tag)) {
            return new AdInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_cast is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSENDEMAILCODE: {
          if ("layout/dialog_send_email_code_0".equals(tag)) {
            return new DialogSendEmailCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_send_email_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERSION: {
          if ("layout/dialog_version_0".equals(tag)) {
            return new UpdateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOCC: {
          if ("layout/dialog_video_cc_0".equals(tag)) {
            return new DelayDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_cc is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOFUN: {
          if ("layout/dialog_video_fun_0".equals(tag)) {
            return new DialogPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOSERVER: {
          if ("layout/dialog_video_server_0".equals(tag)) {
            return new DialogListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_server is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new TabListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADFINISH: {
          if ("layout/fragment_download_finish_0".equals(tag)) {
            return new ListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIST: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new TaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMELIST: {
          if ("layout/fragment_home_list_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new RefreshListBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        // This is the last case the first switch handles. Moved below, it would be skipped by the
        // strictly-greater-than-50 guard, and include_detail_introduction would then get null.
        case  LAYOUT_INCLUDEDETAILINTRODUCTION: {
          if ("layout/include_detail_introduction_0".equals(tag)) {
            return new ReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_detail_introduction is invalid. Received: " + tag);
        }
      }
      // Layouts above 50 are resolved in a second switch.
      if(localizedLayoutId > 50) {
        // Reached only when the first switch matched no label. Because every case there returns or
        // throws, that means a number from 51 to 93. Worked trace: item_movie gives 78, matches
        // nothing above, passes the guard, and case LAYOUT_ITEMMOVIE builds MovieItemBinding if
        // the tag is "layout/item_movie_0".
        switch(localizedLayoutId) {
          // include_home_topic_item (51) builds MovieItemBinding3, item_movie (78) builds
          // MovieItemBinding, and item_movie_list (81) builds MovieItemBinding2. The digits on
          // these class names do not follow the layout order.
          case  LAYOUT_INCLUDEHOMETOPICITEM: {
            if ("layout/include_home_topic_item_0".equals(tag)) {
              return new MovieItemBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for include_home_topic_item is invalid. Received: " + tag);
          }
          // include_search_hot (52) and item_search_hot (84) are different layouts with different
          // tags. A view inflated from one cannot pass the other's tag test.
          case  LAYOUT_INCLUDESEARCHHOT: {
            if ("layout/include_search_hot_0".equals(tag)) {
              return new ExpandableSectionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for include_search_hot is invalid. Received: " + tag);
          }
          case  LAYOUT_INCLUDESEARCHRESULT: {
            if ("layout/include_search_result_0".equals(tag)) {
              return new TabsFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for include_search_result is invalid. Received: " + tag);
          }
          case  LAYOUT_INCLUDESHOWADCOUNTDOWN: {
            if ("layout/include_show_ad_count_down_0".equals(tag)) {
              return new AdCountDownBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for include_show_ad_count_down is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMACTOR: {
            if ("layout/item_actor_0".equals(tag)) {
              return new CardTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_actor is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMBANNER: {
            if ("layout/item_banner_0".equals(tag)) {
              return new ItemBannerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMBANNERAD: {
            if ("layout/item_banner_ad_0".equals(tag)) {
              return new AdCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_banner_ad is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCASTDEVICE: {
            if ("layout/item_cast_device_0".equals(tag)) {
              return new ItemCastDeviceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_cast_device is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCATEGORY: {
            if ("layout/item_category_0".equals(tag)) {
              return new TextViewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCATEGORYGROUP: {
            if ("layout/item_category_group_0".equals(tag)) {
              return new SingleTextBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_category_group is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCHANNEL: {
            if ("layout/item_channel_0".equals(tag)) {
              return new MovieTitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMCHANNELDATA: {
            if ("layout/item_channel_data_0".equals(tag)) {
              return new ItemChannelDataBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_channel_data is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDLGVIDEO: {
            if ("layout/item_dlg_video_0".equals(tag)) {
              return new ItemDlgVideoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dlg_video is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDOWNLOAD: {
            if ("layout/item_download_0".equals(tag)) {
              return new FileItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDOWNLOADFINISHTV: {
            if ("layout/item_download_finish_tv_0".equals(tag)) {
              return new ItemDownloadFinishTvBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_download_finish_tv is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDOWNLOADING: {
            if ("layout/item_download_ing_0".equals(tag)) {
              return new DownloadItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_download_ing is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFILTERTAB: {
            if ("layout/item_filter_tab_0".equals(tag)) {
              return new ToggleItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_filter_tab is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMFUNLIVE: {
            if ("layout/item_fun_live_0".equals(tag)) {
              return new TitleSubtitleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_fun_live is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMEBANNER: {
            if ("layout/item_home_banner_0".equals(tag)) {
              return new BannerBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_banner is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMECATEGORY: {
            if ("layout/item_home_category_0".equals(tag)) {
              return new ItemHomeCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_category is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMEGROUP: {
            if ("layout/item_home_group_0".equals(tag)) {
              return new StatusTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_group is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMEHOTTEXT: {
            if ("layout/item_home_hot_text_0".equals(tag)) {
              return new TextViewAltBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_hot_text is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMEHOTTEXTPARENT: {
            if ("layout/item_home_hot_text_parent_0".equals(tag)) {
              return new RecyclerListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_hot_text_parent is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMEPLAYRECORD: {
            if ("layout/item_home_play_record_0".equals(tag)) {
              return new MovieCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_play_record is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMETOPIC: {
            if ("layout/item_home_topic_0".equals(tag)) {
              return new ItemHomeTopicBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_topic is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMHOMETOPICPARENT: {
            if ("layout/item_home_topic_parent_0".equals(tag)) {
              return new ItemHomeTopicParentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_topic_parent is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLOADINGSTATUS: {
            if ("layout/item_loading_status_0".equals(tag)) {
              return new StatusBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_loading_status is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMOVIE: {
            if ("layout/item_movie_0".equals(tag)) {
              return new MovieItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMOVIEBANNERAD: {
            if ("layout/item_movie_banner_ad_0".equals(tag)) {
              return new ItemMovieBannerAdBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_movie_banner_ad is invalid. Received: " + tag);
          }
          // item_movie_horizontal_ad builds PlainItemBinding, and item_movie_vertical_ad (case 82)
          // builds PlaceholderBinding. Both are matched the same way: exact tag first, then
          // construction.
          case  LAYOUT_ITEMMOVIEHORIZONTALAD: {
            if ("layout/item_movie_horizontal_ad_0".equals(tag)) {
              return new PlainItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_movie_horizontal_ad is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMOVIELIST: {
            if ("layout/item_movie_list_0".equals(tag)) {
              return new MovieItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_movie_list is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMMOVIEVERTICALAD: {
            if ("layout/item_movie_vertical_ad_0".equals(tag)) {
              return new PlaceholderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_movie_vertical_ad is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSEARCHHISTORY: {
            if ("layout/item_search_history_0".equals(tag)) {
              return new ItemSearchHistoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSEARCHHOT: {
            if ("layout/item_search_hot_0".equals(tag)) {
              return new ItemIndexNameBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSEARCHHOTPARENT: {
            if ("layout/item_search_hot_parent_0".equals(tag)) {
              return new TitledListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_hot_parent is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMSEARCHPREVIEW: {
            if ("layout/item_search_preview_0".equals(tag)) {
              return new TextLabelBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_search_preview is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTOPIC: {
            if ("layout/item_topic_0".equals(tag)) {
              return new ActorItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMVIDEOEPISODE: {
            if ("layout/item_video_episode_0".equals(tag)) {
              return new ItemVideoEpisodeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_video_episode is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMVIDEOEPISODEDOWN: {
            if ("layout/item_video_episode_down_0".equals(tag)) {
              return new ItemVideoEpisodeDownBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_video_episode_down is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMVIDEOFUN: {
            if ("layout/item_video_fun_0".equals(tag)) {
              return new InfoBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_video_fun is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMVIDEOMAPOBJ: {
            if ("layout/item_video_mapobj_0".equals(tag)) {
              return new ItemVideoMapobjBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_video_mapobj is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMVIPSCHEME: {
            if ("layout/item_vip_scheme_0".equals(tag)) {
              return new PriceInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vip_scheme is invalid. Received: " + tag);
          }
          // Last case, number 93. A layout added after it needs a constant above 93, an entry in
          // both lookup tables and a case in this switch. Without the case, getDataBinder returns
          // null for it even though getLayoutId recognizes its tag.
          case  LAYOUT_TABFILTER: {
            if ("layout/tab_filter_0".equals(tag)) {
              return new ToggleRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for tab_filter is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Returning null rather than
    // throwing tells the caller this mapper has no binding for the id.
    return null;
  }

  /**
   * Variant for layouts passed as several root views. It returns null for a null or empty array
   * and for unknown layout ids. For a known id it checks that the first view has a tag and then
   * still returns null, since no case here builds a binding from several roots. Throwing
   * RuntimeException for a missing tag is its only effect besides returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below can throw neither NullPointerException nor
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; 0 means the layout is not one of this mapper's
    // 93.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; views[1] onward are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload always hands back null.
    return null;
  }

  /**
   * Maps a root view's tag string to its R.layout id through InnerLayoutIdLookup. Worked trace:
   * "layout/item_movie_0" gives R.layout.item_movie, which getDataBinder then folds to 78.
   * "layout/item_movie_1", or any other unlisted string, gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 at once, without a map lookup. 0 is the same "unknown" answer given for
    // unlisted strings.
    if (tag == null) {
      return 0;
    }
    // The boxed Integer is null exactly when the tag string was never registered.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer throws
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name through InnerBrLookup. Unlike getLayoutId
   * there is no fallback: an id outside 0..41 makes SparseArray.get return null, and that null is
   * passed straight back. Worked trace: 29 gives "movieBean" and 0 gives "_all".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this module depends on: the base-adapters mapper shipped with androidx
   * data binding, plus the mappers in com.norvonor and com.common. Each call builds a new
   * ArrayList and three new mapper objects, so changes a caller makes to the list do not carry
   * over to later calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below; a fourth dependency would still fit, because
    // ArrayList grows as needed.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Fully qualified names are required because every one of these classes has the same simple
    // name, DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvonor.DataBinderMapperImpl());
    result.add(new com.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps each binding property id to its property name, and is read only by convertBrIdToString.
   * Ids run densely from 0 to 41, and the names appear in ascending character order, with "_all"
   * first because '_' sorts before lowercase letters.
   */
  public static final class InnerBrLookup {
    /**
     * SparseArray stores int keys without boxing them. A capacity of 42 equals the number of
     * entries put below, so the array does not grow while the static block runs.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Id 0 is "_all", which the data binding library uses to mean every property at once rather
      // than a single named one.
      sKeys.put(0, "_all");
      sKeys.put(1, "actorData");
      sKeys.put(2, "adapter");
      sKeys.put(3, "backgroundResId");
      sKeys.put(4, "bean");
      sKeys.put(5, "bean1");
      sKeys.put(6, "bean2");
      sKeys.put(7, "bean3");
      sKeys.put(8, "categoryAdapter");
      sKeys.put(9, "channelB");
      sKeys.put(10, "connectSuccess");
      sKeys.put(11, "deviceName");
      sKeys.put(12, "downData");
      sKeys.put(13, "downTv");
      sKeys.put(14, "esName");
      sKeys.put(15, "globalVm");
      sKeys.put(16, "gvm");
      sKeys.put(17, "handler");
      sKeys.put(18, "historyLayoutManager");
      sKeys.put(19, "iconId");
      sKeys.put(20, "imgResId");
      sKeys.put(21, "isAdd");
      sKeys.put(22, "isBtVisible");
      sKeys.put(23, "isChecked");
      sKeys.put(24, "isEdit");
      sKeys.put(25, "isSelected");
      sKeys.put(26, "isVisible");
      sKeys.put(27, "layoutManager");
      sKeys.put(28, "mapObj");
      sKeys.put(29, "movieBean");
      sKeys.put(30, "name");
      sKeys.put(31, "selected");
      sKeys.put(32, "showLoadingImg");
      sKeys.put(33, "showMore");
      sKeys.put(34, "state");
      sKeys.put(35, "text");
      sKeys.put(36, "title");
      sKeys.put(37, "type");
      sKeys.put(38, "typeEp");
      sKeys.put(39, "vd");
      sKeys.put(40, "vm");
      // 41 is the highest id, so convertBrIdToString(42) and anything above it return null.
      sKeys.put(41, "watchType");
    }
  }

  /**
   * Maps tag strings to layout resource ids, the reverse of the tag comparisons in getDataBinder.
   * Every key here also appears as a literal in exactly one case there. The two must stay in step,
   * or getLayoutId can report a layout that getDataBinder cannot build, or the reverse.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Holds the same 93 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by String instead of by int,
     * which is why a HashMap is used here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(93);

    static {
      // Each key is "layout/", then the layout's resource name, then "_0". getLayoutId compares
      // whole strings, so a tag that differs in any character, including letter case, maps to 0.
      sKeys.put("layout/activity_a_login_0", R.layout.activity_a_login);
      sKeys.put("layout/activity_account_0", R.layout.activity_account);
      sKeys.put("layout/activity_cast_0", R.layout.activity_cast);
      sKeys.put("layout/activity_channel_list_0", R.layout.activity_channel_list);
      sKeys.put("layout/activity_d_0", R.layout.activity_d);
      sKeys.put("layout/activity_d_tv_0", R.layout.activity_d_tv);
      sKeys.put("layout/activity_e_login_0", R.layout.activity_e_login);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_in_0", R.layout.activity_in);
      sKeys.put("layout/activity_language_0", R.layout.activity_language);
      sKeys.put("layout/activity_member_0", R.layout.activity_member);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_query_0", R.layout.activity_query);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_pw_0", R.layout.activity_reset_pw);
      sKeys.put("layout/activity_set_account_0", R.layout.activity_set_account);
      sKeys.put("layout/activity_set_email_0", R.layout.activity_set_email);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_subject_0", R.layout.activity_subject);
      sKeys.put("layout/activity_update_pw_0", R.layout.activity_update_pw);
      sKeys.put("layout/activity_video_list_0", R.layout.activity_video_list);
      sKeys.put("layout/activity_vip_guide_0", R.layout.activity_vip_guide);
      sKeys.put("layout/actor_data_0", R.layout.actor_data);
      sKeys.put("layout/actor_data_list_0", R.layout.actor_data_list);
      sKeys.put("layout/dialog_exit_0", R.layout.dialog_exit);
      sKeys.put("layout/dialog_filter_0", R.layout.dialog_filter);
      sKeys.put("layout/dialog_google_cast_0", R.layout.dialog_google_cast);
      sKeys.put("layout/dialog_google_cast_landscape_0", R.layout.dialog_google_cast_landscape);
      sKeys.put("layout/dialog_home_recommend_0", R.layout.dialog_home_recommend);
      sKeys.put("layout/dialog_join_vip_0", R.layout.dialog_join_vip);
      sKeys.put("layout/dialog_live_fun_0", R.layout.dialog_live_fun);
      sKeys.put("layout/dialog_pause_video_ad_0", R.layout.dialog_pause_video_ad);
      sKeys.put("layout/dialog_praise_0", R.layout.dialog_praise);
      sKeys.put("layout/dialog_select_cast_0", R.layout.dialog_select_cast);
      sKeys.put("layout/dialog_send_email_code_0", R.layout.dialog_send_email_code);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_version_0", R.layout.dialog_version);
      sKeys.put("layout/dialog_video_cc_0", R.layout.dialog_video_cc);
      sKeys.put("layout/dialog_video_fun_0", R.layout.dialog_video_fun);
      sKeys.put("layout/dialog_video_server_0", R.layout.dialog_video_server);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_download_finish_0", R.layout.fragment_download_finish);
      sKeys.put("layout/fragment_download_list_0", R.layout.fragment_download_list);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_list_0", R.layout.fragment_home_list);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/include_detail_introduction_0", R.layout.include_detail_introduction);
      sKeys.put("layout/include_home_topic_item_0", R.layout.include_home_topic_item);
      sKeys.put("layout/include_search_hot_0", R.layout.include_search_hot);
      sKeys.put("layout/include_search_result_0", R.layout.include_search_result);
      sKeys.put("layout/include_show_ad_count_down_0", R.layout.include_show_ad_count_down);
      sKeys.put("layout/item_actor_0", R.layout.item_actor);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_banner_ad_0", R.layout.item_banner_ad);
      sKeys.put("layout/item_cast_device_0", R.layout.item_cast_device);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_category_group_0", R.layout.item_category_group);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_channel_data_0", R.layout.item_channel_data);
      sKeys.put("layout/item_dlg_video_0", R.layout.item_dlg_video);
      sKeys.put("layout/item_download_0", R.layout.item_download);
      sKeys.put("layout/item_download_finish_tv_0", R.layout.item_download_finish_tv);
      sKeys.put("layout/item_download_ing_0", R.layout.item_download_ing);
      sKeys.put("layout/item_filter_tab_0", R.layout.item_filter_tab);
      sKeys.put("layout/item_fun_live_0", R.layout.item_fun_live);
      sKeys.put("layout/item_home_banner_0", R.layout.item_home_banner);
      sKeys.put("layout/item_home_category_0", R.layout.item_home_category);
      sKeys.put("layout/item_home_group_0", R.layout.item_home_group);
      sKeys.put("layout/item_home_hot_text_0", R.layout.item_home_hot_text);
      sKeys.put("layout/item_home_hot_text_parent_0", R.layout.item_home_hot_text_parent);
      sKeys.put("layout/item_home_play_record_0", R.layout.item_home_play_record);
      sKeys.put("layout/item_home_topic_0", R.layout.item_home_topic);
      sKeys.put("layout/item_home_topic_parent_0", R.layout.item_home_topic_parent);
      sKeys.put("layout/item_loading_status_0", R.layout.item_loading_status);
      sKeys.put("layout/item_movie_0", R.layout.item_movie);
      sKeys.put("layout/item_movie_banner_ad_0", R.layout.item_movie_banner_ad);
      sKeys.put("layout/item_movie_horizontal_ad_0", R.layout.item_movie_horizontal_ad);
      sKeys.put("layout/item_movie_list_0", R.layout.item_movie_list);
      sKeys.put("layout/item_movie_vertical_ad_0", R.layout.item_movie_vertical_ad);
      sKeys.put("layout/item_search_history_0", R.layout.item_search_history);
      sKeys.put("layout/item_search_hot_0", R.layout.item_search_hot);
      sKeys.put("layout/item_search_hot_parent_0", R.layout.item_search_hot_parent);
      sKeys.put("layout/item_search_preview_0", R.layout.item_search_preview);
      sKeys.put("layout/item_topic_0", R.layout.item_topic);
      sKeys.put("layout/item_video_episode_0", R.layout.item_video_episode);
      sKeys.put("layout/item_video_episode_down_0", R.layout.item_video_episode_down);
      sKeys.put("layout/item_video_fun_0", R.layout.item_video_fun);
      sKeys.put("layout/item_video_mapobj_0", R.layout.item_video_mapobj);
      sKeys.put("layout/item_vip_scheme_0", R.layout.item_vip_scheme);
      // Last entry. Its value, R.layout.tab_filter, is the key INTERNAL_LAYOUT_ID_LOOKUP maps to
      // 93. So getLayoutId("layout/tab_filter_0") followed by getDataBinder reaches case
      // LAYOUT_TABFILTER and builds ToggleRowBinding.
      sKeys.put("layout/tab_filter_0", R.layout.tab_filter);
    }
  }
}
