/*
 * A process-wide volatile switch, read under two method names that always return the same value.
 */
package uz;

/** Whether debug behaviour (logging, failing fast) is on; off in release runs. */
public final class DebugFlags {
    private static volatile boolean enabled = false;

    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }
}
