/*
 * Fluent builder whose setters return this for chaining. build copies the fields into a new object
 * and publishes it through NetCore.current, so later setter calls leave the settings already in
 * force unchanged.
 */
package netcore;

/**
 * Per-request settings under construction: the setters change this builder, build() makes them
 * the ones in force (NetCore.getCurrentRequestConfig).
 */
public class RequestConfig {

    private boolean http2Enabled;
    private boolean gzip;
    private boolean debug;
    private boolean keepAlive;
    private String hostName;
    /**
     * Defaults to 0, and hostName defaults to null.
     */
    private int priority;

    public RequestConfig() {
    }

    /**
     * Copy constructor used only by build. Every field has to be listed here, or a new field is
     * lost from the copy.
     */
    private RequestConfig(RequestConfig other) {
        http2Enabled = other.http2Enabled;
        gzip = other.gzip;
        debug = other.debug;
        keepAlive = other.keepAlive;
        hostName = other.hostName;
        priority = other.priority;
    }

    public RequestConfig setHttp2Enabled(boolean enabled) {
        http2Enabled = enabled;
        return this;
    }

    public RequestConfig setGzip(boolean gzip) {
        this.gzip = gzip;
        return this;
    }

    public RequestConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RequestConfig setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public RequestConfig setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    public RequestConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public boolean isHttp2Enabled() {
        return http2Enabled;
    }

    public boolean isGzip() {
        return gzip;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPriority() {
        return priority;
    }

    /** Puts a copy of these settings in force and returns it. */
    public RequestConfig build() {
        // Each build makes a new object. The builder itself, shared through
        // NetCore.getRequestConfig, is never the one published.
        RequestConfig built = new RequestConfig(this);
        NetCore.current = built;
        return built;
    }
}
