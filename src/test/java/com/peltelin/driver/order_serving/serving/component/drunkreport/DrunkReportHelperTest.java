/*
 * Exercises DrunkReportHelper.report against a MockWebServer. Before each test, setUp initialises
 * the net manager with that server and stores a user with uid 42 and token tk. Each callback
 * answer is appended in order as "ok" or "fail", and waitForAnswers polls the main looper until
 * enough answers have arrived. The single test covers an empty question id, an errno 0 reply with
 * data, and an errno 0 reply without data.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The drunk-passenger report: one answer per call, success only for errno 0 with data. */
@RunWith(RobolectricTestRunner.class)
public class DrunkReportHelperTest {

    private MockWebServer server;
    /**
     * A thread-safe list is used because the callback may run on a different thread from the
     * asserting one.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final DrunkReportHelper.ReportCallback callback = new DrunkReportHelper.ReportCallback() {
        @Override
        public void onSuccess(DrunkReportResult.Data info) {
            answers.add("ok");
        }

        @Override
        public void onFailure() {
            answers.add("fail");
        }
    };

    /**
     * Each test gets a fresh server on a free loopback port, and the network layer is
     * re-initialised with that server's URL as the app key.
     */
    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        Context app = RuntimeEnvironment.getApplication();
        NetRequestManager.getInstance().init(new DefaultNetInitCallBack(app) {
            @Override
            public String getAppKey() {
                return server.url("/").toString();
            }
        });
        UserInfoApi.getInstance().setUser("42", "p", "tk");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits until at least n answers are collected or five seconds pass. On timeout it returns
     * silently, and the following assertions fail instead.
     */
    private void waitForAnswers(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answers.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void reportSucceedsOnlyWithErrnoZeroAndData() throws Exception {
        // An empty question id fails at once, before any request is made. The answer is there
        // without waiting, and the server has counted no request.
        DrunkReportHelper.Companion.report("o-1", "", "yes", callback);
        assertEquals("a missing question fails at once", List.of("fail"), answers);
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{}}"));
        // The reply has errno 0 and a data object, so the second answer is "ok".
        DrunkReportHelper.Companion.report("o-1", "q-1", "yes", callback);
        waitForAnswers(2);
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        // The body carries the order id, the question id and the stored user's token.
        assertTrue(body, body.contains("oid=o-1") && body.contains("question_id=q-1") && body.contains("token=tk"));

        // errno 0 without data must still fail, which makes the third answer "fail".
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        DrunkReportHelper.Companion.report("o-1", "q-1", "yes", callback);
        waitForAnswers(3);
        assertEquals(List.of("fail", "ok", "fail"), answers);
    }
}
