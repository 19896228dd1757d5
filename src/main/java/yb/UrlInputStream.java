/*
 * Opens an HTTP request lazily on the first read and serves the response body byte by byte through
 * a caching wrapper. A new wrapper is created only when execute returns zero and the status is
 * 200. Any other outcome marks the stream invalid, so later reads return -1 without retrying.
 * Closing this stream closes the wrapper, whose callback hands a disconnect task to the scheduler
 * with a two-second delay when a Content-Type header was present.
 */
package yb;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
public class UrlInputStream extends InputStream {
    public String url;
    public Map<String, String> headers;

    public CachingInputStream cachingStream;
    /**
     * Cleared on any failed load, after which read never tries to load again.
     */
    public boolean valid = true;

    public UrlInputStream(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void close() throws IOException {
        // InputStream's own close does nothing; closing the wrapper is what closes the response
        // stream and fires the callback.
        super.close();
        if (cachingStream != null) {
            cachingStream.close();
        }
    }

    public final void load() {
        final HttpRequest request = new HttpRequest(url, headers);
        if (request.execute() == 0) {
            if (HttpURLConnection.HTTP_OK == request.getResponseCode()) {
                final String contentType = request.getHeaderField("Content-Type");
                request.getCharset();

                cachingStream = new CachingInputStream(request.getInputStream());

                cachingStream.setCallback(new CachingInputStream.Callback() {
                    @Override
                    public void onStreamClosed(boolean completed, ByteArrayOutputStream buffer) {
                        // With an empty or missing Content-Type the callback does nothing, so no
                        // disconnect is scheduled from here.
                        if (!TextUtils.isEmpty(contentType)) {
                            String mimeType = contentType.split(";")[0];
                            // release the request a little after the stream is closed
                            TaskScheduler.Instance.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    request.disconnect();
                                }
                            }, 2L, TimeUnit.SECONDS);
                        }
                    }
                });
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
    }

    @Override
    public int read() throws IOException {
        // After load returns normally, either the wrapper exists or valid is false, so load runs
        // at most once.
        if (cachingStream == null) {
            if (valid) {
                load();
            }
        }

        if (cachingStream != null) {
            return cachingStream.read();
        } else {
            return -1;
        }
    }

}
