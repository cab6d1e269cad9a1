/*
 * Holds integer identifiers for view ids as static final int constants, read statically and never
 * instantiated. Since the values are compile-time constants, Java inlines them into referencing
 * classes, and a changed value needs those classes rebuilt. Values rise strictly in declaration
 * order with no duplicates. Several names here also appear in other resource-holder classes with
 * different numbers, so a field must be taken from the right class.
 */
package com.a;

public final class R$id {
  public static final int adView = 2131361870;

  public static final int appBarLayout = 2131361940;

  public static final int back = 2131361971;

  public static final int back_tiny = 2131361972;

  public static final int banner = 2131361975;

  public static final int bottomNavView = 2131361990;

  public static final int bottom_progressbar = 2131361991;

  public static final int btnCallToAction = 2131362008;

  public static final int button2 = 2131362014;

  public static final int cardView = 2131362026;

  public static final int clMovie = 2131362079;

  public static final int clTitle = 2131362089;

  public static final int current = 2131362134;

  public static final int edit = 2131362186;

  public static final int frameLayout = 2131362286;

  public static final int fullscreen = 2131362289;

  /**
   * R$id.home and R$string.home share a name but not a value (2131362313 against 2131886442), so
   * the two cannot be swapped.
   */
  public static final int home = 2131362313;

  public static final int imageView2 = 2131362341;

  public static final int imageView20 = 2131362342;

  public static final int imgBack = 2131362369;

  public static final int imgClose = 2131362372;

  public static final int imgCover = 2131362375;

  public static final int imgLogo = 2131362379;

  public static final int layout_bottom = 2131362425;

  public static final int layout_top = 2131362426;

  public static final int llToolbar = 2131362442;

  public static final int loading = 2131362443;

  public static final int mediaView = 2131362639;

  public static final int optionsView = 2131362768;

  public static final int progress = 2131362789;

  public static final int ratingBar = 2131362796;

  public static final int recyclerView = 2131362800;

  public static final int refreshLayout = 2131362804;

  public static final int rv1 = 2131362819;

  public static final int rv2 = 2131362820;

  public static final int rv3 = 2131362821;

  public static final int rvActor = 2131362822;

  public static final int scrollView = 2131362845;

  public static final int start = 2131362912;

  public static final int surface_container = 2131362931;

  /**
   * The digits in the textView names do not follow the values' order: textView10 (2131362967)
   * sorts before textView2 (2131362977).
   */
  public static final int textView10 = 2131362967;

  public static final int textView2 = 2131362977;

  public static final int textView25 = 2131362983;

  public static final int textView27 = 2131362985;

  public static final int textView28 = 2131362986;

  public static final int textView3 = 2131362988;

  public static final int textView5 = 2131363009;

  public static final int textView6 = 2131363010;

  public static final int textView8 = 2131363012;

  public static final int textView9 = 2131363013;

  public static final int thumb = 2131363026;

  public static final int thumbImage = 2131363027;

  public static final int title = 2131363029;

  public static final int total = 2131363039;

  public static final int trailer = 2131363041;

  public static final int tvBody = 2131363052;

  public static final int tvCancel = 2131363054;

  public static final int tvCategory = 2131363055;

  public static final int tvDate = 2131363059;

  public static final int tvImdb = 2131363065;

  public static final int tvName = 2131363077;

  public static final int tvPrice = 2131363083;

  public static final int tvTag1 = 2131363092;

  public static final int tvTag2 = 2131363093;

  public static final int tvTag3 = 2131363094;

  public static final int tvTitle = 2131363096;

  public static final int tvUnit = 2131363101;

  public static final int video_player = 2131363147;

  public static final int view = 2131363148;

  public static final int view2 = 2131363150;

  /**
   * Like home, vip also exists in R$string with a different number (2131886748), so the class
   * prefix matters.
   */
  public static final int vip = 2131363168;

  /**
   * This private constructor is the only one, and the class never calls it.
   */
  private R$id() {}
}
