/*
 * Drives RpcServiceFactory against a local MockWebServer through one annotated interface, with
 * HttpRpcInterceptor on all its methods. newRpcService turns each method's annotations into a
 * request: path, JSON or form body, query parameters, and the thread the callback runs on.
 * NetConfig is set per test: signing is off by default, and the signing test re-inits it so the
 * interceptor strips SignParam from the URL and adds sign and src headers. Callbacks aimed at the
 * main thread only run when the main looper is idled, which await does while waiting on a latch. A
 * method without a callback returns its parsed answer directly.
 */
package com.didichuxing.foundation.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import network.NetConfig;
import network.SignUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The RPC layer as the app's services use it, with the driving recorder's signing interceptor. */
@RunWith(RobolectricTestRunner.class)
public class RpcServiceFactoryTest {

    /**
     * Gson target for the JSON answers; status and message are read by the asserts.
     */
    public static class Answer {
        public int status;
        public String message;
    }

    @Interception(HttpRpcInterceptor.class)
    public interface RecorderApi extends RpcService {
        /**
         * Posts id and the entries of the unnamed map together as one JSON body, and puts city in
         * the query. The Answer callback runs on the main thread, and a non-null handle is
         * returned.
         */
        @Path("/v1/report")
        @Serialization(GsonSerializer.class)
        Object report(@BodyParameter("id") String id, @BodyParameter("") Map<String, Object> extra,
                      @QueryParameter("city") int city, @TargetThread(ThreadType.MAIN) Callback<Answer> callback);

        /**
         * The relative path info is appended to the base URL. The unnamed map's entries become
         * query parameters, and the String callback gets the raw body.
         */
        @Path("info")
        void info(@QueryParameter("") Map<String, Object> query, Callback<String> callback);

        /**
         * Has no callback, so it runs at once and returns the parsed Answer. Its named body
         * parameters go out as a form.
         */
        @Path("/v1/form")
        Answer form(@BodyParameter("a") String a, @BodyParameter("b") Integer b);
    }

    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Each test starts with signing off, an empty src and no host config; the signing test
        // re-inits NetConfig with its own values.
        NetConfig.init(RuntimeEnvironment.getApplication(), false, false, "");
        NetConfig.setHostConfig(null);
    }

    @After
    public void tearDown() throws IOException {
        // isNeedSign is static and set by the signing test, so it is reset here to keep later
        // tests unsigned.
        NetConfig.isNeedSign = false;
        server.shutdown();
    }

    /**
     * The suffix is appended to the base URL, which is how the tests pass the SignParam query.
     */
    private RecorderApi api(String suffix) {
        return new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(RecorderApi.class, server.url("/").toString() + suffix);
    }

    private static <T> T await(RpcService.Callback<T> unused, AtomicReference<T> ref, CountDownLatch latch)
            throws InterruptedException {
        // Polls for up to 5 s. Each round idles the main looper so a callback posted there can
        // run, then waits 20 ms on the latch.
        long end = System.currentTimeMillis() + 5000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        return ref.get();
    }

    @Test
    public void signedJsonPostReachesServerAndAnswersOnMainThread() throws Exception {
        NetConfig.init(RuntimeEnvironment.getApplication(), true, true, "2");
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"ok\"}"));
        final AtomicReference<Answer> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        // The value is URL-encoded JSON; the interceptor must remove it from the URL and use its
        // decoded form when computing the sign.
        String signParam = "SignParam=" + URLEncoder.encode("{\"detectId\":7}", "UTF-8");
        RpcService.Callback<Answer> callback = new RpcService.Callback<Answer>() {
            @Override
            public void onSuccess(Answer answer) {
                thread.set(Thread.currentThread());
                result.set(answer);
                latch.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                latch.countDown();
            }
        };
        Object handle = api(signParam).report("r1", Collections.<String, Object>singletonMap("speed", 3), 12, callback);
        assertNotNull(handle);
        Answer answer = await(callback, result, latch);

        assertEquals("ok", answer.message);
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        String path = request.getPath();
        // The path becomes /v1/report?city=12&ts=…: SignParam is gone and a ts parameter follows
        // city.
        assertFalse(path, path.contains("SignParam"));
        assertTrue(path, path.startsWith("/v1/report?city=12&ts="));
        // The id parameter and the map's speed entry are merged into one JSON object.
        assertEquals("{\"id\":\"r1\",\"speed\":3}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // The expected sign is recomputed from the ts part of the path, the decoded SignParam JSON
        // and the exact body bytes. It must equal the header, and src must be the 2 given to
        // NetConfig.init.
        String ts = path.substring(path.indexOf("ts="));
        String expected = SignUtil.getSign(ts, "{\"detectId\":7}",
                new com.didichuxing.foundation.net.rpc.http.HttpEntity(null, "{\"id\":\"r1\",\"speed\":3}".getBytes("UTF-8")),
                true, "2");
        assertEquals(expected, request.getHeader("sign"));
        assertEquals("2", request.getHeader("src"));
    }

    @Test
    public void unsignedGetCarriesQueryMapAndStripsSignHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("plain text"));
        final AtomicReference<String> result = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        RpcService.Callback<String> callback = new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                result.set(s);
                latch.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                latch.countDown();
            }
        };
        // With signing off, SignParam=x stays in the base URL, yet the assert below expects it
        // absent from the path and no sign header. The space in the map value is encoded as %20 in
        // the query.
        api("SignParam=x").info(Collections.<String, Object>singletonMap("q", "a b"), callback);
        assertEquals("plain text", await(callback, result, latch));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/info?q=a%20b", request.getPath());
        assertNull(request.getHeader("sign"));
    }

    @Test
    public void serverErrorGoesToOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        final AtomicReference<IOException> failure = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        RpcService.Callback<String> callback = new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                latch.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                failure.set(e);
                latch.countDown();
            }
        };
        api("").info(Collections.<String, Object>emptyMap(), callback);
        // Only the latch is awaited here, with no main looper idling; the failure message must
        // mention the 500 status.
        latch.await(5, TimeUnit.SECONDS);
        assertNotNull(failure.get());
        assertTrue(failure.get().getMessage().contains("500"));
    }

    @Test
    public void methodWithoutCallbackRunsAtOnceWithFormBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":3}"));
        // b is null and does not appear in the body. The space in "x y" is form-encoded as +,
        // giving a=x+y.
        Answer answer = api("").form("x y", null);
        assertEquals(3, answer.status);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("a=x+y", request.getBody().readUtf8());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
    }
}
