/*
 * Sends debug messages to LogUtil, and errors with their throwable to httpdns.Logger.INSTANCE.
 */
package u50;

/** Log of the network layer with errors: hands on to LogUtil and the HTTP-DNS log. */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        httpdns.Logger.INSTANCE.error(tag, msg, throwable);
    }
}
