/*
 * Holds integer identifiers for color resources as static final int constants. Because they are
 * compile-time constants, Java inlines their values into any class that reads them, so a changed
 * value only takes effect after those classes are recompiled. The private constructor keeps the
 * class from being instantiated.
 */
package com.a;

public final class R$color {
  public static final int a_background = 2131099648;

  public static final int a_btn_ad_install = 2131099649;

  public static final int a_btn_retry = 2131099650;

  public static final int a_home_bottom_background = 2131099651;

  public static final int a_main_loading = 2131099652;

  public static final int color_selected_window_bg_font2 = 2131099773;

  public static final int color_selected_window_bg_vip = 2131099774;

  public static final int color_vip_scheme_1 = 2131099775;

  public static final int color_vip_scheme_2 = 2131099776;

  public static final int color_vip_scheme_3 = 2131099777;

  private R$color() {}
}
