/*
 * Static volatile switches that any thread can read and write. Each field stands alone, so a group
 * of changes is not seen as one step.
 */
package netcore;

/** Process-wide network switches. */
public final class NetGlobalConfig {

    /**
     * All the boolean switches start false until they are set.
     */
    private static volatile boolean http2Enabled;
    private static volatile boolean dnsOptimized;
    private static volatile boolean fullLinkMonitor;
    /**
     * Defaults to 10000 ms; the setter stores any value, zero and negative included.
     */
    private static volatile int timeoutMillis = 10000;
    private static volatile boolean debugEnabled;

    private NetGlobalConfig() {
    }

    public static void setHttp2Enabled(boolean enabled) {
        http2Enabled = enabled;
    }

    public static boolean isHttp2Enabled() {
        return http2Enabled;
    }

    public static void setDnsOptimized(boolean optimized) {
        dnsOptimized = optimized;
    }

    public static boolean isDnsOptimized() {
        return dnsOptimized;
    }

    public static void setFullLinkMonitor(boolean monitor) {
        fullLinkMonitor = monitor;
    }

    public static boolean isFullLinkMonitor() {
        return fullLinkMonitor;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
