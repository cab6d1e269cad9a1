/*
 * Holds integer identifiers for style resources as static final int constants, never instantiated.
 */
package com.a;

public final class R$style {
  public static final int Theme_A = 2131952264;

  public static final int Theme_Main = 2131952297;

  public static final int font_bottom_bar_normal = 2131952894;

  public static final int font_bottom_bar_selected = 2131952895;

  private R$style() {}
}
