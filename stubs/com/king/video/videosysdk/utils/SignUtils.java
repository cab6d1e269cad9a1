// Stand-in for com.king.video.videosysdk.utils.SignUtils, outside code that can't be had: the
// signature (vrf) hdtoday.ru's /ajax/film/servers takes with a title id, and the decoding of the
// url its /ajax/episode/info answers. The real scheme is not known and none is reproduced: this is
// the stand-in's own, paired with backend/SitePages, which checks and encodes the same way: the
// text's characters in reverse order, as URL-safe Base64 without padding.
package com.king.video.videosysdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SignUtils {
    private SignUtils() {
    }

    /** The signature of a title id. */
    public static String v_ref(String id) {
        String reversed = new StringBuilder(id).reverse().toString();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(reversed.getBytes(StandardCharsets.UTF_8));
    }

    /** The url an encoded one stands for; null when it is not such an encoding. */
    public static String decodeUrl(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            String reversed = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
            return new StringBuilder(reversed).reverse().toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
