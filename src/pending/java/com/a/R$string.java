/*
 * Holds integer identifiers for string resources as inlined static final int constants.
 */
package com.a;

public final class R$string {
  public static final int btn_launch_pay = 2131886186;

  public static final int home = 2131886442;

  public static final int vip = 2131886748;

  private R$string() {}
}
