package com.king.video.entity;

/** Patterns read off raw site replies. */
public final class RegexStr {
    private RegexStr() {
    }

    /**
     * One result of the live search: group 1 is the title's path, group 2 its name as HTML text.
     */
    public static final String SEARCH_RELATION =
            "(?s)<a href=\"([^\"]+)\" class=\"nav-item\">.*?<h3 class=\"film-name\">(.*?)</h3>";
}
