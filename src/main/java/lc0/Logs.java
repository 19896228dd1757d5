/*
 * Static entry point that forwards debug and error format calls to one shared Logger set through
 * setLogger; while none is set, the calls are dropped.
 */
package lc0;

public class Logs {
    public static Logger logger;

    public static void debugFormat(String formatStr, Object... vars) {
        // Reading the shared field once means the null check and the call use the same Logger even
        // if setLogger runs in between.
        Logger tempLogger = logger;
        if (tempLogger != null) {
            tempLogger.debugFormat(formatStr, vars);
        }
    }

    public static void setLogger(Logger logger) {
        Logs.logger = logger;
    }

    public static void errorFormat(String formatStr, Object... vars) {
        Logger tempLogger = logger;
        if (tempLogger != null) {
            tempLogger.errorFormat(formatStr, vars);
        }
    }
}
