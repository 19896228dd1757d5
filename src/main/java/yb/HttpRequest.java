/*
 * Wraps one HttpURLConnection. execute opens and connects it, and the other methods read the
 * answer from that same stored connection, so execute must run first. Failures come back as -1 or
 * as an empty stream instead of exceptions.
 */
package yb;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** One GET of a URL with the given headers, over HttpURLConnection. */
public class HttpRequest {
    private final String url;
    private final Map<String, String> headers;
    private HttpURLConnection connection;

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Connects; 0 when the server answered, -1 when the request failed. */
    public int execute() {
        try {
            // openConnection sends nothing yet, so the headers can still be set before connect().
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            connection.connect();
            return 0;
        } catch (IOException | RuntimeException e) {
            // I/O errors, such as a malformed URL, and runtime errors, such as a null header name,
            // both end here as -1.
            return -1;
        }
    }

    public int getResponseCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    /** The charset of the Content-Type header, or null when it names none. */
    public String getCharset() {
        String type = getHeaderField("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    // Skips the eight characters of "charset=" that the lower-cased check matched
                    // and keeps the value's own case, so "text/html; Charset=UTF-8" gives "UTF-8".
                    return p.substring(8);
                }
            }
        }
        return null;
    }

    public BufferedInputStream getInputStream() {
        try {
            return new BufferedInputStream(connection.getInputStream());
        } catch (IOException e) {
            // HttpURLConnection throws here for an error status, so the caller gets an empty
            // stream and reads zero bytes instead.
            return new BufferedInputStream(new java.io.ByteArrayInputStream(new byte[0]));
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
