/*
 * Forwards to Logger.info, so each message goes out at info level.
 */
package m8;

/** Log of the navigation page's state manager (g8.NavStatusManager). */
public final class NavLogger {
    private NavLogger() {
    }

    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
