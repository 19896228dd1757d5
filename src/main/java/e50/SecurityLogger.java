/*
 * Logging front with info, debug, warning and error levels, each using the SecurityChecker tag
 * when no tag is given.
 */
package e50;

public class SecurityLogger {

    public static final String TAG = "SecurityChecker";

    public static void logInfo(String info) {
        logMessage(TAG, info);
    }

    public static void logMessage(String tag, String msg) {
        // Every level ends in the same DeviceUtils2.log call with no arguments, so tag, message
        // and throwable are not passed on.
        DeviceUtils2.log();
    }

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        DeviceUtils2.log();
    }

    public static void logWarning(String msg) {
        logWarning(TAG, msg);
    }

    public static void logWarning(String tag, String msg) {
        DeviceUtils2.log();
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        DeviceUtils2.log();
    }
}
