/*
 * Checks that a grab screen that does not come up within the configured timeout sends a
 * tech_broadorder_err event through Omega. The Apollo toggle enables kfdriver_mixing_err_report
 * with broadorder_show_timeout 2, and onOpenFromBackground makes the monitor read it. After
 * onOrderPush pulls the order from a MockWebServer, no error event may exist yet. Two more seconds
 * of main-looper time then produce one carrying type 2 and the order's oid. tearDown clears the
 * order cache and empties the toggles.
 */
package com.didi.sdk.business.core.broadorder.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** With the error-report toggle on, a grab screen that does not come up in the toggle's time is reported. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderTechOmegaUtilTest {

    @After
    public void tearDown() {
        BroadOrderManager.getInstance().getOrderCache().clear();
        Apollo.update("{\"toggles\":[]}");
    }

    @Test
    public void aGrabScreenThatDoesNotOpenInTimeIsReported() throws Exception {
        Apollo.update("{\"toggles\":[{\"name\":\"kfdriver_mixing_err_report\",\"allow\":1,"
                + "\"experiment\":{\"name\":\"e\",\"params\":{\"broadorder_show_timeout\":2}}}]}");
        BroadOrderTechOmegaUtil.Companion.onOpenFromBackground(false); // the monitor reads the toggle
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"b7\"}}"));
        // Events from earlier tests are cleared, so only this push's report is looked for.
        Omega.clearSentEvents();
        BroadOrder pushed = new BroadOrder();
        pushed.oid = "b7";

        BroadOrderManager.getInstance().onOrderPush(pushed);
        // takeRequest blocks until the pull request has reached the server.
        server.takeRequest();
        for (int i = 0; i < 100 && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Right after the screen is started, before any timeout has passed, no error event has
        // been sent.
        assertTrue(Omega.sentEvents().stream().noneMatch(e -> e.getEventId().equals("tech_broadorder_err")));
        // Two seconds on the main clock matches broadorder_show_timeout, and the started screen is
        // never built here, so the report fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Omega.Event report = Omega.sentEvents().stream().filter(e -> e.getEventId().equals("tech_broadorder_err")).findFirst().get();
        assertEquals(2, report.getAllAttrs().get("type"));
        assertEquals("b7", report.getAllAttrs().get("oid"));
        server.shutdown();
    }
}
