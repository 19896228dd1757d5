// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): the open
// connection (request body out, response in).
package com.anbase.downup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class TransConnection {

    private final HttpURLConnection connection;

    public TransConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** The request body stream. */
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    /** The response status code. */
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /** The response body stream. */
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }
}
