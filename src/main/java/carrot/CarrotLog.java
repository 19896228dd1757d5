/*
 * Thin static wrapper over one shared Carrot logger; each level method joins tag and message with
 * two spaces, so info("Net", "ok") logs "Net  ok", and error also passes the throwable.
 */
package carrot;

import applog.AppLogger;

public class CarrotLog {

    public static final AppLogger LOGGER = com.didi.sdk.logging.LoggerFactory.getLogger("Carrot", "Carrot_Log");

    public static void info(String TAG, String msg) {
        LOGGER.info(TAG + "  " + msg);
    }

    public static void error(String TAG, String msg, Throwable e) {
        LOGGER.error(TAG + "  " + msg, e);
    }

    public static void debug(String TAG, String msg) {
        LOGGER.debug(TAG + "  " + msg);
    }

    public static void warn(String TAG, String msg) {
        LOGGER.warn(TAG + "  " + msg);
    }
}
