/*
 * Holds int ids of string resources, such as the app name and service keys. The text of those
 * strings lives in the resources, not in this class.
 */
package com.fenvatra;

public final class R$string {
    public static final int admob_app_id = 2131886112;
    public static final int admob_banner_unit_id = 2131886113;
    public static final int app_name = 2131886173;
    public static final int applovin_sdk_key = 2131886177;
    public static final int facebook_app_id = 2131886409;
    public static final int facebook_client_token = 2131886410;
    public static final int fb_login_protocol_scheme = 2131886416;

    private R$string() {}
}
