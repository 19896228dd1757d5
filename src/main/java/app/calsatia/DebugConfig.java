/*
 * A static pass-through with no state; the answer is whatever CalsaTia.isDebugDefault returns.
 */
package app.calsatia;

/** Whether the app runs as a debug build; hands on to CalsaTia, which holds the device and app facts. */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebugDefault() {
        return CalsaTia.isDebugDefault();
    }
}
