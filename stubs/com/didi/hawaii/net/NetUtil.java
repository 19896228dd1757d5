// Stand-in for the navigation engine's HTTP helper (com.didi.hawaii.net, an outside engine): a plain GET or POST
// through HttpURLConnection, answering the response bytes; an HTTP error status throws.
package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    public static class NetResponse {
        public byte[] bytResponse;
    }

    public static NetResponse doGet(String url) throws Exception {
        return send(url, null);
    }

    public static NetResponse doPost(String url, byte[] data) throws Exception {
        return send(url, data);
    }

    private static NetResponse send(String url, byte[] data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (data != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            NetResponse response = new NetResponse();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                response.bytResponse = buf.toByteArray();
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
