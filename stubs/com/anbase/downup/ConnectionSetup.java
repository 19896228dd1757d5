// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): the connection
// as it is set up (request headers).
package com.anbase.downup;

import com.anbase.downup.trans.TransRequest;

import java.net.HttpURLConnection;

public class ConnectionSetup {

    private final HttpURLConnection connection;
    private final TransRequest request;

    public ConnectionSetup(HttpURLConnection connection, TransRequest request) {
        this.connection = connection;
        this.request = request;
    }

    /** The transfer request. */
    public TransRequest getRequest() {
        return request;
    }

    /** Sets a request header. */
    public void setRequestProperty(String name, String value) {
        connection.setRequestProperty(name, value);
    }
}
