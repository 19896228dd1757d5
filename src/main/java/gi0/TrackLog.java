/*
 * Gates calls to android.util.Log behind a static minimum level. Each method logs only when
 * logLevel is at or below its own Log priority, and returns Log's result, or 0 when the call is
 * suppressed. setLogLevel writes that threshold, and logCaller tags a debug line with the name of
 * the calling method.
 */
package gi0;

import android.util.Log;

public final class TrackLog {


    /**
     * Defaults to VERBOSE, so every level logs until setLogLevel raises it.
     */
    public static int logLevel = Log.VERBOSE;

    @Deprecated
    public static boolean isEnabled() {
        return false;
    }

    public TrackLog() {
        // Throwing here blocks instances; every member is static.
        throw new RuntimeException();
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static void setLogLevel(int level) {
        // isDebugEnabled always returns false, so this branch is never taken and the given level
        // is stored as is.
        if (isDebugEnabled()) {
            logLevel = Log.VERBOSE;
        } else {
            logLevel = level;
        }
    }

    public static int debug(String tag, String message) {
        // Example: with logLevel at WARN (5), 5 > DEBUG (3), so this returns 0 without logging,
        // while warn and error still log.
        if (logLevel > Log.DEBUG) return 0;

        return Log.d(tag, message);
    }

    public static int debugWithThrowable(String tag, String message, Throwable t) {
        if (logLevel > Log.DEBUG) return 0;

        return Log.d(tag, message, t);
    }

    public static int verbose(String tag, String message) {
        if (logLevel > Log.VERBOSE) return 0;

        return Log.v(tag, message);
    }

    public static int verboseWithThrowable(String tag, String message, Throwable t) {
        if (logLevel > Log.VERBOSE) return 0;

        return Log.v(tag, message, t);
    }

    public static int info(String tag, String message) {
        if (logLevel > Log.INFO) return 0;

        return Log.i(tag, message);
    }

    public static int infoWithThrowable(String tag, String message, Throwable t) {
        if (logLevel > Log.INFO) return 0;

        return Log.i(tag, message, t);
    }

    public static int warn(String tag, String message) {
        if (logLevel > Log.WARN) return 0;

        return Log.w(tag, message);
    }

    public static int warn(String tag, Throwable throwable) {
        if (logLevel > Log.WARN) return 0;

        return Log.w(tag, throwable);
    }

    public static int warnWithThrowable(String tag, String message, Throwable t) {
        if (logLevel > Log.WARN) return 0;

        return Log.w(tag, message, t);
    }

    public static int error(String tag, String message) {
        if (logLevel > Log.ERROR) return 0;

        return Log.e(tag, message);
    }

    public static int errorWithThrowable(String tag, String message, Throwable t) {
        if (logLevel > Log.ERROR) return 0;

        return Log.e(tag, message, t);
    }

    public static void logCaller(Object object) {
        StringBuilder msg = new StringBuilder();
        // object must be non-null; its hash code starts the message.
        msg.append(object.hashCode());
        // Index 0 is logCaller itself, so index 1 is the method that called it.
        StackTraceElement[] stackInfos = new Throwable().fillInStackTrace().getStackTrace();

        if (stackInfos != null && stackInfos.length >= 2) {
            StackTraceElement elment = stackInfos[1];
            if (elment != null) {
                msg.append("|");
                msg.append(elment.getMethodName());
            }
        }

        // The message reads hash|methodName and is logged at debug under the object's simple class
        // name, so it is dropped when logLevel is above DEBUG.
        TrackLog.debug(object.getClass().getSimpleName(), msg.toString());
    }

    public static final String LOG_TAG = "didihttp";
    public static final String LOG_LEVEL_FILE = "loglevel.txt";
}
