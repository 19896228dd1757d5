/*
 * Exercises NetRequestManager against a local MockWebServer the way callers send requests: one
 * shared callback stores either the parsed answer or the error in atomic references, and waitFor
 * idles the main looper until one of them is set. The tests cover a POST whose empty and "null"
 * params are dropped, HTTP and parse errors that go to onReceiveError, a request refused for an
 * empty base URL, and a request whose lifecycle is destroyed before the answer arrives, after
 * which no callback runs. The manager is initialised again before each test so it points at that
 * test's server.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;
import com.didi.sdk.foundation.net.core.NetRequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests through NetRequestManager as the app's Biz classes send them. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

    /**
     * The type the callback asks for; the JSON field oid is parsed into it on top of the base
     * response fields.
     */
    public static class OrderResponse extends BaseNetResponse {
        public String oid;
    }

    private MockWebServer server;
    /**
     * Atomic references, because the callback sets them while the test thread polls them.
     */
    private final AtomicReference<Object> received = new AtomicReference<>();
    private final AtomicReference<BaseNetResponse> error = new AtomicReference<>();

    private final NetRequestCallback<OrderResponse> callback = new NetRequestCallback<OrderResponse>() {
        @Override
        public void onReceiveResponse(String requestId, OrderResponse response) {
            received.set(response);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            error.set(errorResponse);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        final Context app = RuntimeEnvironment.getApplication();
        // getAppKey is overridden to return the server's base URL. The requests below set no base
        // URL of their own and still arrive at this server.
        NetRequestManager.getInstance().init(new DefaultNetInitCallBack(app) {
            @Override
            public String getAppKey() {
                return server.url("/").toString();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for up to 5 s. Each round first idles the main looper so posted callbacks run, then
     * returns as soon as any reference is set. On timeout it returns silently and the assertions
     * that follow fail.
     */
    private void waitFor(AtomicReference<?>... refs) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AtomicReference<?> ref : refs) {
                if (ref.get() != null) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void postWithParamsDeliversParsedAnswerOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"oid\":\"o-1\"}"));
        // "empty" has an empty value and "nul" has the text "null"; the body check below shows
        // that both are left out.
        NetParam param = new NetParam.Builder().setPath("order/detail").setRequestType(NetRequestType.POST)
                .addParam("oid", "o-1").addParam("empty", "").addParam("nul", "null").build();

        Object handle = NetRequestManager.getInstance().sendRequest(param, callback);

        // A non-null handle means the request was accepted and sent.
        assertNotNull(handle);
        waitFor(received, error);
        assertEquals("o-1", ((OrderResponse) received.get()).oid);
        RecordedRequest request = server.takeRequest();
        assertEquals("/order/detail", request.getPath());
        String body = request.getBody().readUtf8(); // the request's params, then the common ones (appid, ...)
        // The request's own params come before the common ones, so the body begins with oid and
        // then appid.
        assertTrue(body, body.startsWith("oid=o-1&appid=") && !body.contains("empty=") && !body.contains("nul="));
    }

    @Test
    public void serverErrorAndBadJsonGoToOnReceiveError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder().setPath("a").build(), callback);
        waitFor(received, error);
        // An HTTP 503 is reported with errno set to the status code.
        assertEquals(503, error.get().errno);

        // Cleared so the second waitFor cannot return at once on the first error.
        error.set(null);
        server.enqueue(new MockResponse().setBody("not json"));
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder().setPath("a").build(), callback);
        waitFor(received, error);
        // A 200 answer that is not JSON fails with ERRNO_PARSE instead of reaching
        // onReceiveResponse.
        assertEquals(BaseNetResponse.ERRNO_PARSE, error.get().errno);
        assertNull(received.get());
    }

    @Test
    public void emptyBaseUrlIsRefused() {
        // An empty base URL is refused at once with a null handle, before any network call.
        assertNull(NetRequestManager.getInstance().sendRequest(
                new NetParam.Builder().setBaseUrl("").setPath("a").build(), callback));
    }

    @Test
    public void destroyedLifecycleCancelsAndDropsTheAnswer() throws Exception {
        // The body is held back 300 ms so the lifecycle is destroyed before the answer can arrive.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}").setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS));
        LifecycleOwner owner = new LifecycleOwner() {
            // createUnsafe skips the registry's main-thread checks, so the test can drive states
            // directly.
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        NetRequestManager.getInstance().sendRequestWithLifecycle(owner.getLifecycle(),
                new NetParam.Builder().setPath("slow").build(), callback);
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        // 600 ms is longer than the 300 ms delay, so a dropped answer would already have come if
        // it had not been dropped.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received.get());
        assertNull(error.get());
        // At most one request, since cancelling may happen before or after the request reaches the
        // server.
        assertTrue(server.getRequestCount() <= 1);
    }
}
