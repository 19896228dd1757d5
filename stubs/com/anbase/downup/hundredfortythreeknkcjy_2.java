// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served; its members keep
// their made-up names): the open connection (request body out, response in).
package com.anbase.downup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class hundredfortythreeknkcjy_2 {

    private final HttpURLConnection connection;

    public hundredfortythreeknkcjy_2(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** The request body stream. */
    public OutputStream hundredfortythreeivrkncewt() throws IOException {
        return connection.getOutputStream();
    }

    /** The response status code. */
    public int hundredfortythreepojnv() throws IOException {
        return connection.getResponseCode();
    }

    /** The response body stream. */
    public InputStream hundredfortythreehccduy() throws IOException {
        return connection.getInputStream();
    }
}
