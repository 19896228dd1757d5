/*
 * Sends every line to PoiLogger under the fixed PoiLocation tag.
 */
package d4;

import logger.PoiLogger;

/** The POI location helper's log. */
public class PoiLog {
    private static final String TAG = "PoiLocation";

    public static void info(String msg) {
        PoiLogger.info(TAG, msg);
    }

    /**
     * Warnings also go out at info level, told apart only by the "warn: " prefix.
     */
    public static void warn(String msg) {
        PoiLogger.info(TAG, "warn: " + msg);
    }
}
