/*
 * Fetches an intercepted resource over HTTP and ends the chain with the body read fully into
 * memory. It never calls proceed, so interceptors after it are not reached.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import db.Interceptor;
import eb.Request;
import eb.Response;
import interceptor.ResourceInterceptor;

/** Loads the resource from the network (status NETWORK); null when the server does not answer 200. */
public class ResourceLoadInterceptor implements ResourceInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The connection is opened before the try, so the finally block disconnects only a
        // connection that exists.
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Headers must be set before getResponseCode, because that call sends the request.
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // Any status other than 200, including redirects the connection did not follow, gives
            // null, so the caller falls back to its own loading.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String type = c.getContentType();
            // For example, "text/html; charset=UTF-8" gives the mime type "text/html". A missing
            // Content-Type gives a generic binary type and utf-8.
            String mime = type != null ? type.split(";")[0].trim() : "application/octet-stream";
            // Takes everything after "charset=", so "text/html; charset=UTF-8" gives "UTF-8".
            String encoding = type != null && type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "utf-8";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                // Copies the body in blocks of 8192 bytes until read returns -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return new Response(Response.STATUS_NETWORK, mime, encoding, out.toByteArray());
        } finally {
            c.disconnect();
        }
    }
}
