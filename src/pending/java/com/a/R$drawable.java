/*
 * Holds integer identifiers for drawable resources, one static final int per name. Because they
 * are compile-time constants, Java copies each value into every class that references it, so
 * editing a number here without recompiling those classes leaves them with the old value. Values
 * rise strictly in declaration order, and no two fields share a value. The private constructor is
 * the only constructor and nothing in the class calls it, so no instance is ever made.
 */
package com.a;

public final class R$drawable {
  public static final int bg_actor_bottom = 2131230949;

  public static final int bg_black_tran_5_corners_8dp = 2131230953;

  public static final int bg_detail_bottom = 2131230956;

  public static final int bg_detail_cover = 2131230957;

  public static final int bg_detail_top = 2131230958;

  public static final int bg_genre = 2131230961;

  public static final int bg_home_a = 2131230962;

  public static final int bg_home_title = 2131230964;

  public static final int bg_imdb = 2131230965;

  public static final int bg_rating_bar = 2131230973;

  public static final int bg_recommend_tag = 2131230974;

  public static final int bg_search_a = 2131230975;

  public static final int bg_splash = 2131230978;

  public static final int bg_trailer_progress = 2131230981;

  public static final int bg_vip_card = 2131230982;

  public static final int bg_vip_item_price = 2131230983;

  public static final int bg_vip_scheme_a = 2131230985;

  public static final int bg_white_corners_8dp = 2131230987;

  public static final int btn_a_retry_8dp = 2131230997;

  public static final int btn_ad_install_a = 2131231001;

  public static final int btn_launch_pay_a = 2131231007;

  public static final int ic_bottom_home_a = 2131231213;

  public static final int ic_bottom_video_a = 2131231216;

  public static final int ic_bottom_vip = 2131231217;

  public static final int ic_trailer_pause = 2131231402;

  public static final int ic_vip_line = 2131231404;

  public static final int img_bottom_home_normal_a = 2131231417;

  public static final int img_bottom_home_selected_a = 2131231419;

  public static final int img_bottom_video_normal_a = 2131231423;

  public static final int img_bottom_video_selected_a = 2131231425;

  public static final int img_bottom_vip_normal = 2131231426;

  public static final int img_bottom_vip_selected = 2131231427;

  public static final int img_home_logo = 2131231480;

  public static final int img_imdb = 2131231486;

  public static final int img_item_trailer_play = 2131231487;

  public static final int img_rating_normal = 2131231499;

  public static final int img_rating_selected = 2131231500;

  public static final int img_splash_logo = 2131231507;

  public static final int img_trailer_pause = 2131231511;

  public static final int img_vip_cover_a = 2131231546;

  public static final int img_vip_no_ad = 2131231552;

  /**
   * With no other constructor, only this class could create an instance, and it never does.
   */
  private R$drawable() {}
}
