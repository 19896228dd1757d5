/*
 * Sends a pay sign through the implementation, with the host config aimed at a local
 * MockWebServer. It waits for the success callback and then checks the path, the form fields and
 * the sign URL parsed from the reply.
 */
package alneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import http.HttpHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Pay sign: a sign goes to the pay host's sign path with the channel and card. */
@RunWith(RobolectricTestRunner.class)
public class AlneNoImplTest {

    @Test
    public void signGoesToThePayHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"signUrl\":\"https://sign.invalid/p\"}"));
            AtomicReference<SignResult> result = new AtomicReference<>();
            // The arguments 134 and "c-2" appear again below as channel_id and card_id in the
            // request body.
            new AlneNoImpl(app).sign(1, 134, "s-1", "c-2", new RpcService.Callback<SignResult>() {
                public void onSuccess(SignResult r) { result.set(r); }
                public void onFailure(IOException e) { throw new AssertionError(e); }
            });
            // Polls up to 200 times at 10 ms, about 2 seconds, and idles the main looper so a
            // callback posted there is delivered.
            for (int i = 0; i < 200 && result.get() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            // takeRequest has no timeout here, so it blocks until the request arrives.
            RecordedRequest request = server.takeRequest();
            assertEquals("/web_wallet/v2/sign/do", request.getPath());
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("channel_id=134") && body.contains("card_id=c-2"));
            // signUrl comes from the queued JSON reply, so this check shows the response was
            // parsed into SignResult.
            assertEquals("https://sign.invalid/p", result.get().signUrl);
        }
    }
}
