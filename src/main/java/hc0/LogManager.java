/*
 * Static holder for one shared Logger; info and error forward to it and are silently dropped until
 * setLogger supplies a non-null logger.
 */
package hc0;

public class LogManager {
    public static Logger logger;

    public static void setLogger(Logger log) {
        logger = log;
    }
    public static void info(String format, Object... arguments){
        if (logger != null) {
            logger.info(format, arguments);
        }
    }

    public static void error(String format, Object... arguments) {
        if (logger != null) {
            logger.error(format, arguments);
        }
    }
}
