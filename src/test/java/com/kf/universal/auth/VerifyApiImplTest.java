/*
 * Checks two calls of VerifyApiImpl against a local MockWebServer. The channel-list call must
 * request the right path and product id, and its parsed list must fill a ThirdChannelView. The
 * verify call must put the op type and auth code into its form body, and its parsed status must be
 * delivered. The server answers strictly in queue order, so the calls are made one after another,
 * each waited for before the next.
 */
package com.kf.universal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.VerifyApiImpl;
import com.kf.universal.auth.api.verify.VerifyService;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.view.ThirdChannelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Identity verify: the channel list fills the channel view, and a verify sends the key of its op type. */
@RunWith(RobolectricTestRunner.class)
public class VerifyApiImplTest {

    @Test
    public void channelsFillTheViewAndVerifySendsTheOpKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // Queued responses are served in request order: this one answers the channel list and
            // the next one answers the verify.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"channelList\":["
                    + "{\"id\":134,\"name\":\"Alipay\",\"status\":0},{\"id\":194,\"name\":\"WeChat\",\"status\":1}]}"));
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"status\":1}"));
            VerifyApiImpl api = new VerifyApiImpl(app);
            // Replaces the API's RPC service with one whose base URL is the mock server's /pay, so
            // the request paths asserted below are relative to it.
            api.payService = new RpcServiceFactory(app).newRpcService(VerifyService.class, server.url("/pay").toString());

            AtomicReference<VerifyBean> channels = new AtomicReference<>();
            api.loadVerifyDetail("driver", "bt-1", 7, false, 0, callback(channels));
            // Polls for up to 200 × 10 ms = 2 s, idling the main looper each round so work posted
            // to it, such as the callback, can run.
            for (int i = 0; i < 200 && channels.get() == null; i++) { // the list first, then the verify
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            AtomicReference<IdentityBean> identity = new AtomicReference<>();
            // Channel 194, product 7 and OP_TYPE_AUTH_CODE; the body check below expects that op
            // type to go out as op_type=2.
            api.identityVerify(194, "bt-1", 7, VerifyApiImpl.OP_TYPE_AUTH_CODE, "code-9", callback(identity));
            for (int i = 0; i < 200 && identity.get() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }

            // takeRequest returns recorded requests in arrival order, so this is the channel-list
            // request.
            RecordedRequest list = server.takeRequest();
            assertEquals("/pay/v2/channel/list", list.getRequestUrl().encodedPath());
            assertEquals("7", list.getRequestUrl().queryParameter("unifiedProductId"));
            String verify = server.takeRequest().getBody().readUtf8();
            // The body is passed as the assertion message, so a failure shows what was actually
            // sent.
            assertTrue(verify, verify.contains("op_type=2") && verify.contains("auth_code=code-9"));
            assertEquals(1, identity.get().status);

            ThirdChannelView view = new ThirdChannelView(app);
            // The selection callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            view.setData(channels.get().channelList, id -> kotlin.Unit.INSTANCE);
            assertEquals(3, view.getChildCount()); // two rows and the divider between them
            // In the first response 194 is the entry with status 1 and 134 has status 0, so the
            // view must select the second row, not the first.
            assertEquals(194, view.getSelectId());
        }
    }

    /**
     * Adapts an AtomicReference to an RPC callback. Success stores the value for the polling
     * loops; a failure is rethrown as an AssertionError instead of leaving the reference empty.
     */
    private static <T> RpcService.Callback<T> callback(AtomicReference<T> into) {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                into.set(value);
            }

            @Override
            public void onFailure(IOException e) {
                throw new AssertionError(e);
            }
        };
    }
}
