/*
 * Joins three logger interfaces into one type and adds static helpers that write straight to
 * logcat, so callers need no instance for a one-off line. instance() and getInstance() both return
 * the same LoaderLogger.
 */
package logging;

/**
 * The logger the factory hands out: {@link app.logging.Logger} under the name these callers
 * import, also usable where an AppLogger is asked for.
 */
public interface Logger extends app.logging.Logger, applog.AppLogger, logging.AppLogger {

    /** Debug line of the utility packages, to logcat. */
    static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    /** Error line with its throwable, to logcat. */
    static void error(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }

    /** The native-library loader's log. */
    static LoaderLogger instance() {
        return LoaderLogger.INSTANCE;
    }

    /** The shared log of the location/sensor code (SensorExperimentConfig). */
    static LoaderLogger getInstance() {
        return LoaderLogger.INSTANCE;
    }

    /** Log tag of a loader class. */
    static String tag(String name) {
        // Prefixes the class name, e.g. "Loader" gives "Ultron.Loader".
        return "Ultron." + name;
    }
}
