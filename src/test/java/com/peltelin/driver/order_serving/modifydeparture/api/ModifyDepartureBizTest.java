/*
 * Checks that ModifyDepartureBiz.updateDeparture sends the update id and order id together with
 * the stored user's uid and token, and that it turns the JSON reply into a
 * ModifyDepartureResultModel. The network manager is set up against a local MockWebServer, a user
 * is stored and a canned reply is queued before the call. The test then polls the main looper
 * until the callback fires or five seconds pass. Only after that are the recorded request body and
 * the parsed departure checked.
 */
package com.peltelin.driver.order_serving.modifydeparture.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A departure change goes out with the app's common params and comes back as the new pick-up point. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDepartureBizTest {

    @Test
    public void updateDepartureSendsIdsAndCommonParamsAndParsesTheNewPoint() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to the test.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            // This must run before updateDeparture is called. The overridden app key is the mock
            // server's root URL, so the request is expected to reach that server.
            NetRequestManager.getInstance().init(new DefaultNetInitCallBack(RuntimeEnvironment.getApplication()) {
                @Override
                public String getAppKey() {
                    return server.url("/").toString();
                }
            });
            // The uid "7" and token "tk-7" stored here are what the body checks later look for, as
            // uid=7 and token=tk-7.
            UserInfoApi.getInstance().setUser("7", "p", "tk-7");
            server.enqueue(new MockResponse().setBody(
                    "{\"errno\":0,\"departure\":{\"lat\":39.9,\"lng\":116.3,\"address\":\"Gate 2\",\"poi_id\":\"p1\"}}"));
            // The callback may set the result on another thread than the one the test reads it on.
            AtomicReference<ModifyDepartureResultModel> got = new AtomicReference<>();
            new ModifyDepartureBiz().updateDeparture("u-1", "o-1", new NetRequestCallback<ModifyDepartureResultModel>() {
                @Override
                public void onReceiveResponse(String requestId, ModifyDepartureResultModel response) {
                    got.set(response);
                }

                // On an error, got stays null. The wait loop then runs its full five seconds, and
                // the getDeparture call below throws.
                @Override
                public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                }
            });
            // Each round idles the main looper so that callbacks posted to it run, then sleeps 20
            // ms to give the network thread time.
            long end = System.currentTimeMillis() + 5000;
            while (got.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // takeRequest blocks until the server has received a request. The body is
            // form-encoded, so each field appears as key=value.
            String body = server.takeRequest().getBody().readUtf8();
            assertTrue(body, body.contains("update_id=u-1") && body.contains("oid=o-1")
                    && body.contains("token=tk-7") && body.contains("uid=7"));
            assertEquals("Gate 2", got.get().getDeparture().getAddress());
            assertEquals(116.3, got.get().getDeparture().getLng(), 1e-9);
        } finally {
            // Shutdown sits in finally so the port is released even when an assertion fails.
            server.shutdown();
        }
    }
}
