/*
 * Holds integer identifiers for layout resources as static final int constants that callers read
 * without an instance. Java inlines compile-time constants into the classes that use them, so
 * changing a value here requires rebuilding those classes too. Values rise strictly in declaration
 * order with no duplicates.
 */
package com.a;

public final class R$layout {
  public static final int activity_1 = 2131558428;

  public static final int activity_a_actor = 2131558429;

  public static final int activity_more = 2131558444;

  public static final int activity_search = 2131558449;

  public static final int activity_see_all = 2131558450;

  public static final int activity_trailer = 2131558455;

  public static final int ad_movie_horizontal_native_a = 2131558463;

  public static final int ad_movie_vertical_native_a = 2131558465;

  public static final int fragment_home_a = 2131558543;

  public static final int fragment_trailer_a = 2131558547;

  public static final int fragment_vip_a = 2131558549;

  public static final int item_actor_a = 2131558557;

  public static final int item_banner_a = 2131558559;

  public static final int item_big_movie_a = 2131558561;

  public static final int item_movie_a = 2131558583;

  public static final int item_movie_horizontal_ad_a = 2131558586;

  public static final int item_movie_vertical_ad_a = 2131558589;

  public static final int item_recommend_a = 2131558590;

  public static final int item_search_horizontal_a = 2131558592;

  public static final int item_search_vertical_a = 2131558596;

  public static final int item_trailer_a = 2131558598;

  public static final int item_trailer_detail_a = 2131558599;

  public static final int item_vip_scheme_a = 2131558605;

  public static final int video_short = 2131558801;

  /**
   * The sole constructor is private and unused, so the class only serves its static fields.
   */
  private R$layout() {}
}
