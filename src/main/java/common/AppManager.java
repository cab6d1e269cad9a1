package common;

/**
 * Ordinal of a response-part value stored as a number (SourceConfig.resItem): 1 BODY, 2 COOKIE,
 * 3 ALL_HEADER, 4 BODY_AND_COOKIE, 5 BODY_AND_ALL_HEADER give 0..4.
 */
public final class AppManager {
    private AppManager() {}

    public static int ordinal(int value) {
        return value - 1;
    }
}
