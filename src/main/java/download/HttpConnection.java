/*
 * Lets the downloader open ranged HTTP requests through a Factory, so the transport can be
 * replaced. A connection is opened for a range, connected, read through its status, length and
 * stream, and then closed.
 */
package download;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP request of the downloader, for the byte range given when it was opened.
 */
public interface HttpConnection {

    /** @param headOnly true to ask only for the headers (the content length). */
    void connect(boolean headOnly) throws IOException;

    int getResponseCode() throws IOException;

    /** The length of the content, -1 when the server does not tell it. */
    long getContentLength();

    InputStream getInputStream() throws IOException;

    void close();

    interface Factory {
        /** Opens the URL for bytes start..end; 0, 0 asks for the whole content. */
        HttpConnection open(String url, long start, long end) throws IOException;
    }
}
