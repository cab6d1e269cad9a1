/*
 * Holds one int constant per view id name, in name order with strictly rising but widely spaced
 * values, for example btnCallToAction and btnConfirm differ by 2. As compile-time constants they
 * are copied into reading classes.
 */
package com.common;

public final class R$id {
    public static final int btnCallToAction=2131362008;
    public static final int btnConfirm=2131362010;
    public static final int cardView=2131362026;
    public static final int imageView31=2131362354;
    public static final int key_select_all=2131362420;
    public static final int mediaView=2131362639;
    public static final int optionsView=2131362768;
    public static final int scrollView2=2131362846;
    public static final int textView2=2131362977;
    public static final int textView3=2131362988;
    public static final int tvBody=2131363052;
    public static final int tvCancel=2131363054;
    public static final int tvContent=2131363057;
    public static final int tvTitle=2131363096;

    private R$id() {}
}
