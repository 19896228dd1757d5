/*
 * Static hub holding one shared builder, the settings of the last build and a result counter.
 * current is written by RequestConfig.build.
 */
package netcore;

/** Holds the request settings being built, the ones in force and the result counter. */
public final class NetCore {

    private static final RequestConfig REQUEST_CONFIG = new RequestConfig();
    /**
     * Package-visible so that RequestConfig.build can publish to it, and volatile so other threads
     * see the latest build.
     */
    static volatile RequestConfig current;
    private static volatile NetResult result;

    private NetCore() {
    }

    public static RequestConfig getRequestConfig() {
        return REQUEST_CONFIG;
    }

    /** The settings of the last build(), or null before any. */
    public static RequestConfig getCurrentRequestConfig() {
        return current;
    }

    public static void setResult(NetResult netResult) {
        result = netResult;
    }

    public static NetResult getResult() {
        return result;
    }
}
