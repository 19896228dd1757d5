/*
 * Builds an HttpApi proxy aimed at a MockWebServer and posts one multipart body with a text part
 * and a byte-array part, plus a query map. It then checks the raw reply and the exact bytes sent
 * over the wire.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The safety SDK's upload: a multipart post whose parts are the body's texts and bytes, under the boundary its Content-Type names. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    @Test
    public void multipartPostCarriesTextAndFileParts() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            HttpApi api = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(HttpApi.class, server.url("/upload").toString());
            // A LinkedHashMap keeps insertion order, so token is written first, which the
            // startsWith check below relies on.
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("token", "tk");
            // A byte[] value is sent as a file part rather than a text part.
            body.put("photo", new byte[]{'J', 'P', 'G'});
            AtomicReference<String> answer = new AtomicReference<>();
            api.postMultipart(Collections.singletonMap("oneId", "one-1"), body, new RpcService.Callback<String>() {
                @Override
                public void onSuccess(String value) {
                    answer.set(value);
                }

                @Override
                public void onFailure(IOException e) {
                    // A failure stores the exception's text, which then appears in the
                    // assertEquals message instead of a timeout.
                    answer.set(e.toString());
                }
            });
            // Polls for about 3 seconds in 10 ms steps and idles the main looper so callbacks
            // posted there can run.
            for (int i = 0; i < 300 && answer.get() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("{\"errno\":0}", answer.get());
            RecordedRequest request = server.takeRequest();
            // The map passed as the first argument travels as query parameters of the URL, not as
            // a body part.
            assertEquals("one-1", request.getRequestUrl().queryParameter("oneId"));
            String sent = request.getBody().readUtf8();
            // The boundary is a fixed string. Each part starts with "--", the boundary and CRLF,
            // followed by its headers, a blank line and its content.
            assertTrue(sent, sent.startsWith("--a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\ntk\r\n"));
            assertTrue(sent, sent.contains("name=\"photo\"; filename=\"photo\"\r\nContent-Type: application/octet-stream\r\n\r\nJPG\r\n"));
            assertTrue(sent, sent.endsWith("--a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK--\r\n"));
        }
    }
}
