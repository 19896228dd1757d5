package app.calsatia;

/** Whether the app runs as a debug build. */
public final class DebugConfig {
    private static volatile boolean debug = false;

    private DebugConfig() {
    }

    public static boolean isDebugDefault() {
        return debug;
    }
}
