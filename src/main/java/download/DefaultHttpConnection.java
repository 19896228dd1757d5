/*
 * Adapts java.net.HttpURLConnection to the downloader's HttpConnection. The constructor opens the
 * URL with 15-second connect and read timeouts and adds an inclusive Range header unless both
 * bounds are zero. connect may switch the method to HEAD before sending the request, and close
 * disconnects. DefaultFactory is the Factory that builds these connections.
 */
package download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpConnection on HttpURLConnection, asking for the range with a Range header.
 */
public class DefaultHttpConnection implements HttpConnection {

    public static final int TIMEOUT_MILLIS = 15000;
    public final HttpURLConnection connection;

    public DefaultHttpConnection(String url, long start, long end) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // For start 100 and end 199 the header is "bytes=100-199", which is 100 bytes inclusive.
        // The pair 0, 0 sends no header and asks for the whole content.
        if (start != 0 || end != 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
        }
    }

    @Override
    public void connect(boolean headOnly) throws IOException {
        if (headOnly) {
            // The method must be set before connect. HEAD returns headers only, so the content
            // length can be read without downloading a body.
            connection.setRequestMethod("HEAD");
        }
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public long getContentLength() {
        // getContentLengthLong returns -1 when the server sends no length, which matches the
        // interface's contract.
        return connection.getContentLengthLong();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    public static class DefaultFactory implements HttpConnection.Factory {
        @Override
        public HttpConnection open(String url, long start, long end) throws IOException {
            return new DefaultHttpConnection(url, start, end);
        }
    }
}
