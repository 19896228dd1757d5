/*
 * Drives the handler for push 990005 end to end. A MockWebServer dispatcher records each request
 * as path plus body, answers dGetVirtualPhone with the number 10086, and answers everything else
 * with errno 0. NetRequestManager is pointed at the server, the push client gets a token, all
 * listeners are registered, and a UnifyReq wrapped in a push envelope is published through
 * mockPublishMessage. Without CALL_PHONE, the handler must only upload status 3. Once the
 * permission is granted, it must fetch the virtual number, upload status 1, start ACTION_CALL to
 * tel:10086, and leave CallStateHolder not processing.
 */
package com.peltelin.driver.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ml.CallStateHolder;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/** The safety-centre call push (990005), reached through the push link and the lookup. */
@RunWith(RobolectricTestRunner.class)

public class SecurityCallMsgHandlerTest {

    /**
     * The push body names order o-9 and phone id ph-1, which the requests are expected to echo
     * back.
     */
    private static final String BODY = "{\"oid\":\"o-9\",\"phone_id\":\"ph-1\",\"phone_type\":2}";

    @Test
    public void withoutCallPermissionItReportsSoAndWithItDialsTheNumberTheServerGives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        List<String> bodies = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The dispatcher runs on server threads, hence the copy-on-write list. Path and
                // body are joined with "?" so the assertions find a form field whether it travels
                // in the query or the body.
                bodies.add(request.getPath() + "?" + request.getBody().readUtf8());
                if (request.getPath().contains("dGetVirtualPhone")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"phone\":\"10086\"}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            NetRequestManager.getInstance().init(new DefaultNetInitCallBack(app) {
                @Override
                public String getAppKey() {
                    return server.url("/").toString();
                }
            });
            PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
            DiPushCenter.registerAllListeners();

            // the handlers are loaded off the main thread: publish until the first report lands
            for (int i = 0; i < 50 && bodies.isEmpty(); i++) {
                publish();
                Thread.sleep(40);
            }
            waitUntil(() -> !bodies.isEmpty());
            assertTrue(bodies.get(0), bodies.get(0).startsWith("/dUploadCallStatus?")
                    && bodies.get(0).contains("status=3") && bodies.get(0).contains("phone_id=ph-1"));
            // The pause lets reports from the repeated publishes land before the list is cleared,
            // so they are not taken for second-phase requests.
            Thread.sleep(200);
            bodies.clear();

            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            publish();
            // Two requests are expected, in order: the virtual-phone lookup, then the status
            // upload.
            waitUntil(() -> bodies.size() >= 2);
            assertTrue(bodies.get(0), bodies.get(0).startsWith("/dGetVirtualPhone?") && bodies.get(0).contains("oid=o-9"));
            assertTrue(bodies.get(1), bodies.get(1).startsWith("/dUploadCallStatus?") && bodies.get(1).contains("status=1"));
            // getNextStartedActivity returns the intent the handler started, or null if it started
            // none.
            Intent call = shadowOf(app).getNextStartedActivity();
            assertNotNull(call);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:10086", call.getDataString());
            assertFalse(CallStateHolder.getInstance().isProcessing());
        } finally {
            server.shutdown();
        }
    }

    /**
     * Polls for up to five seconds, idling the main looper between checks so posted handler work
     * runs; on timeout it returns quietly and leaves the following assertion to fail.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void publish() {
        // The UnifyReq with type 990005 and the JSON body is serialized into a PushMsg of the
        // unify-request kind, which is then published as an app push message with empty extra
        // bytes.
        UnifyReq req = new UnifyReq(990005, "sc", BODY);
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeUnifyReq.getValue(),
                ByteString.of(req.toByteArray()), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }
}
