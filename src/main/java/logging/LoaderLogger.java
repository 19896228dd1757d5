/*
 * One shared instance, reached through Logger.instance() and Logger.getInstance() because its
 * field is package-private, writes debug, info and error lines to logcat.
 */
package logging;

/**
 * The log of the native-library loader ({@link Logger#instance()}): debug lines to logcat.
 */
public final class LoaderLogger {

    static final LoaderLogger INSTANCE = new LoaderLogger();

    private LoaderLogger() {
    }

    public void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    /**
     * Uses the fixed tag "Logger".
     */
    public void log(String msg) {
        android.util.Log.i("Logger", String.valueOf(msg));
    }

    public void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
