/*
 * Holds one int constant per string name, in name order with strictly rising values; some
 * neighbours are consecutive, like fail and fail_query_goods, while others are far apart, like all
 * and cancel. Each compile-time constant is copied into classes that read it.
 */
package com.common;

public final class R$string {
    public static final int all=2131886170;
    public static final int cancel=2131886191;
    public static final int confirm=2131886302;
    public static final int content_already_subscribed=2131886309;
    public static final int create_order_fail=2131886314;
    public static final int fail=2131886411;
    public static final int fail_query_goods=2131886412;
    public static final int hint_search=2131886441;
    public static final int more=2131886523;
    public static final int movie_type_movie=2131886524;
    public static final int movie_type_tv=2131886525;
    public static final int no_data=2131886595;
    public static final int ok=2131886615;
    public static final int pay_cancel=2131886624;
    public static final int pay_check_fail_please_refresh=2131886625;
    public static final int retry=2131886638;
    public static final int title_already_subscribed=2131886689;
    public static final int toast_show_interstitial=2131886694;
    public static final int toast_show_rewarded=2131886695;
    public static final int unknown=2131886696;

    /**
     * Private so the holder cannot be instantiated.
     */
    private R$string() {}
}
