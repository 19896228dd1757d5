/*
 * Static facade over one shared LogProvider. Each level method passes its message and format
 * arguments straight to that provider, and the tag, settings and offset calls delegate the same
 * way. error and logException both go through logWithThrowable, error passing a null throwable.
 */
package dr;

import android.content.Context;

public final class Logger {
    /**
     * Created when Logger is loaded; every static method delegates to this single instance.
     */
    public static final LogProvider logProvider = new DefaultLogProvider();
    public static final String DEFAULT_TAG = "theone";
    public static final boolean IS_DEBUG = false;

    public static void init(Context application) {

    }

    public static LogProvider withStackOffset(int offset) {
        return logProvider.tagWithOffset(null, offset);
    }

    public static LogProvider tagWithDefaultOffset(String tag) {
        // Reuses the method count from the provider's current settings as the stack offset.
        return logProvider.tagWithOffset(tag, logProvider.getSettings().getMethodCount());
    }

    public static LogProvider tagWithOffset(String tag, int offset) {
        return logProvider.tagWithOffset(tag, offset);
    }

    public static LogSettings settingsForTag(String tag) {
        return logProvider.settingsForTag(tag);
    }

    public static LogSettings defaultSettings() {
        // Always looks up the fixed DEFAULT_TAG, not whatever tag setTag last set.
        return settingsForTag(DEFAULT_TAG);
    }

    public static LogSettings getSettings() {
        return logProvider.getSettings();
    }

    public static void setTag(String tag) {
        logProvider.setTag(tag);
    }

    public static void setTempTag(String tag) {
        logProvider.setTempTag(tag);
    }

    public static void setup(Context inContext) {
    }

    public static void release(Context inContext) {
    }

    public static void debug(String message, Object... args) {
        logProvider.debug(message, args);
    }

    public static void error(String message, Object... args) {
        // error carries no throwable, so it reuses logWithThrowable with null.
        logProvider.logWithThrowable(null, message, args);
    }

    public static void logException(Throwable e, String message, Object... args) {
        logProvider.logWithThrowable(e, message, args);
    }

    public static void info(String message, Object... args) {
        logProvider.info(message, args);
    }

    public static void verbose(String message, Object... args) {
        logProvider.verbose(message, args);
    }

    public static void warn(String message, Object... args) {
        logProvider.warn(message, args);
    }

    public static void json(String message, Object... args) {
        logProvider.printJson(message, args);
    }

    public static void xml(String message, String args) {
        // Treats message as a tag: builds a provider tagged with it at the default offset and
        // passes args to that provider's noop.
        tagWithDefaultOffset(message).noop(args);

    }

    public static void noop(String format) {
        // do nothing!
    }
}
