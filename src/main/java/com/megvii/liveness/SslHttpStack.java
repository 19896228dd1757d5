/*
 * Opens an HttpURLConnection for the request's URL. For HTTPS it applies the given socket factory
 * and host check. It uses the retry policy's timeout for both connecting and reading, POSTs the
 * body if there is one, rejects any status outside 200 to 299, and returns the whole response body
 * as bytes. The connection is always disconnected on the way out.
 */
package com.megvii.liveness;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a request over HttpURLConnection (HTTPS with the given socket factory and host check): a
 * POST of the request's body, else a GET, with the request's timeout; a non-2xx answer fails.
 */
public class SslHttpStack implements HttpStack {
    public final Object urlRewriter;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;

    public SslHttpStack(Object urlRewriter, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
        this.urlRewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    public byte[] performRequest(Request2<?> request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        // Plain HTTP, or a null factory, keeps the connection's default TLS settings; the verifier
        // is only set together with the factory.
        if (c instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) c).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) c).setHostnameVerifier(hostnameVerifier);
        }
        // Both a missing retry policy and a zero value give 0, which HttpURLConnection treats as
        // no time limit.
        int timeout = request.retryPolicy == null ? 0 : request.retryPolicy.currentTimeoutMs;
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        try {
            // With no body, the method stays the default GET and nothing is written.
            if (request.body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.body);
                }
            }
            // getResponseCode sends the request and reads the status. For example, a 304 or 404
            // becomes an IOException with the message "HTTP 404".
            int code = c.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream; the loop also stops if a read returns
                // 0.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return bytes.toByteArray();
        } finally {
            // Runs on every path, after success or after any exception.
            c.disconnect();
        }
    }
}
