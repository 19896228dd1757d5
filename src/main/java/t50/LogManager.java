/*
 * inited is volatile, so a true set by init on one thread is seen by readers on every other
 * thread.
 */
package t50;

/** Carrot's log setup; init marks the log ready. */
public final class LogManager {

    public static volatile boolean inited;

    private LogManager() {
    }

    public static void init() {
        inited = true;
    }
}
