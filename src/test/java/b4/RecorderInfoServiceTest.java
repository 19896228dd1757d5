/*
 * Builds RecorderInfoService through RpcServiceFactory against a MockWebServer and makes one
 * upload. The callback completes a future, and the test waits on it for up to 5 seconds. It then
 * checks the parsed answer and the request the server received. The errno and errmsg of the one
 * queued answer must come back in the response object.
 */
package b4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The recorder info upload posts its params as JSON and reads the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecorderInfoServiceTest {

    @Test
    public void uploadPostsJsonAndReadsAnswer() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"errno\":7,\"errmsg\":\"no device\"}"));
            RecorderInfoService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(RecorderInfoService.class, server.url("/recorder/info").toString());
            // Carries the asynchronous callback over to the test thread; a failure completes it
            // exceptionally, so get throws.
            CompletableFuture<RecoderInfoResponse> answer = new CompletableFuture<>();
            service.uploadRecorderInfo(Map.of("sn", "R-1"), new com.didichuxing.foundation.rpc.RpcService.Callback<>() {
                public void onSuccess(RecoderInfoResponse r) { answer.complete(r); }
                public void onFailure(IOException e) { answer.completeExceptionally(e); }
            });
            RecoderInfoResponse r = answer.get(5, TimeUnit.SECONDS);
            // The single recorded request, whose body must be the params map as JSON.
            RecordedRequest request = server.takeRequest();
            assertEquals(7, r.errno);
            assertEquals("no device", r.errmsg);
            assertEquals("{\"sn\":\"R-1\"}", request.getBody().readUtf8());
            // startsWith allows a charset suffix after application/json.
            assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        }
    }
}
