/*
 * Holds MODE, fixed at 0, and fetches a class-named Logger on load.
 */
package app.support;

import java.util.logging.Logger;

public final class Constants {

    public static final int MODE;

    static {
        MODE = 0;
        Logger.getLogger(Constants.class.getName());
    }
}
