/*
 * One process-wide handler slot: setHandler replaces any earlier handler, and getHandler returns
 * null until one is set.
 */
package dd;

import ld.OpenPageParams;

/** Holds the one handler that opens web pages for the page navigator. */
public final class WebRouter {
    /**
     * Volatile, so every thread sees the latest handler.
     */
    private static volatile Handler handler;

    private WebRouter() {
    }

    public interface Handler {
        void openPage(OpenPageParams params);
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }
}
