/*
 * Builds the NortaNixService RPC interface against a local MockWebServer with two queued replies,
 * one per call. getOcr must post a JSON body with oneId, bizCode and dataJson to the OCR gateway
 * path. checkX1Rule's reply is parsed into a DoorGodResponse, whose errno and errmsg are read.
 * Results come through callbacks, so each is stored in an AtomicReference and polled by await
 * before it is checked.
 */
package nortanix;

import static org.junit.Assert.assertEquals;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.ocr.doorgod.model.DoorGodResponse;
import com.didichuxing.security.ocr.doorgod.model.X1RuleCheckRespResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The vehicle OCR server calls: the frame's data goes as JSON to the OCR path; the rule check's answer is read. */
@RunWith(RobolectricTestRunner.class)
public class NortaNixServiceTest {
    @Test
    public void ocrPostsTheFrameAndRuleCheckAnswerIsRead() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Replies are served in the order they were enqueued: the first answers getOcr and the
            // second answers checkX1Rule.
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            server.enqueue(new MockResponse().setBody("{\"errno\":100003,\"errmsg\":\"plate unreadable\",\"data\":{}}"));
            NortaNixService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                    .newRpcService(NortaNixService.class, server.url("/").toString());

            AtomicReference<String> ocr = new AtomicReference<>();
            // dataJson is passed as a JSON string and arrives as a string field, not as a nested
            // object.
            service.getOcr("one-1", 8, "tk", "{\"img\":\"AAA\"}", Collections.emptyMap(), into(ocr));
            await(ocr);
            // takeRequest returns the first recorded request, which is the OCR call.
            RecordedRequest request = server.takeRequest();
            assertEquals("/sec/risk-gateway/common/risk_god_get_ocr_sdk", request.getRequestUrl().encodedPath());
            assertEquals("application/json", request.getHeader("Content-Type"));
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            assertEquals("one-1", body.getString("oneId"));
            assertEquals(8, body.getInt("bizCode"));
            assertEquals("{\"img\":\"AAA\"}", body.getString("dataJson"));

            AtomicReference<DoorGodResponse<X1RuleCheckRespResult>> check = new AtomicReference<>();
            service.checkX1Rule(Collections.singletonMap("plate", "B1"), Collections.emptyMap(), into(check));
            await(check);
            assertEquals(100003, check.get().errno);
            assertEquals("plate unreadable", check.get().errmsg);
        }
    }

    /**
     * Polls up to 300 times, 10 ms apart, for about three seconds. It idles the main looper each
     * round so that callbacks posted to it can run. If nothing arrives, the assertions that follow
     * meet a null value.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Adapts a reference to the RPC callback: success stores the value, and failure is rethrown as
     * an AssertionError.
     */
    private static <T> RpcService.Callback<T> into(AtomicReference<T> ref) {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                ref.set(value);
            }

            @Override
            public void onFailure(IOException e) {
                throw new AssertionError(e);
            }
        };
    }
}
