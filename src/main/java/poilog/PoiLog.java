/*
 * Forwards debug messages to PoiLogger at info level, with the tag and message unchanged.
 */
package poilog;

import logger.PoiLogger;

/** The POI base library's log. */
public class PoiLog {
    public static void d(String tag, String msg) {
        PoiLogger.info(tag, msg);
    }
}
