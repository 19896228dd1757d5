/*
 * Holds a request's URL, method and header map exactly as given; the constructor stores the
 * caller's map itself, so later changes to it show through getHeaders.
 */
package eb;

import java.util.Map;

/** A resource request as the interceptor chain passes it on. */
public class Request {
    protected final String url;
    protected final String method;
    protected final Map<String, String> headers;

    public Request(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
