/*
 * Builds one legacy Apache client with the speech connection and socket timeouts and passes each
 * request through it. All requests share its connection manager, so release shuts down every open
 * connection, and the client cannot execute after that.
 */
package network;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/** HTTP client of the TTS requests, with the speech timeouts; release() closes it. */
public class ServerHttpClient {
    private final DefaultHttpClient client;

    /** The Apache client that Android's org.apache.http.legacy library gives. */
    public ServerHttpClient(Context context, NetworkHelper networkHelper) {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        // Both timeouts are in milliseconds. The socket timeout bounds the wait between packets,
        // not the whole response.
        HttpConnectionParams.setSoTimeout(params, SpeechConstants.DEFAULT_SO_TIMEOUT);
        client = new DefaultHttpClient(params);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void release() {
        client.getConnectionManager().shutdown();
    }
}
