/*
 * Forwards to one shared Logger obtained for "Rabbit" and "Carrot_Log". Two helpers apply
 * String.format first, and calls are routed to either log or logDetail. logTagged joins tag and
 * message with two spaces into one string.
 */
package f60;

import logging.Logger;

public class RabbitLog {

    public static final Logger LOGGER = com.didi.sdk.logging.LoggerFactory
            .getLogger("Rabbit", "Carrot_Log");

    public static void logFormatted(String tag, String format, Object... args) {
        LOGGER.log(tag, String.format(format, args));
    }

    public static void log(String tag, String msg) {
        LOGGER.logDetail(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        LOGGER.log(tag + "  " + msg);
    }

    public static void logFormattedDetail(String tag, String format, Object... args) {
        LOGGER.logDetail(tag, String.format(format, args));
    }

}
