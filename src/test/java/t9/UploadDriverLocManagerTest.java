/*
 * Tests UploadDriverLocManager, which takes a DriverStatus from its param getter on each cycle and
 * uploads it. Over HTTP the status goes out as a Wire-encoded body posted to ReportApi.PATH; over
 * a connected long connection it goes as a packet wrapping a PersistentConnMsg. driver_loc_upload
 * controls whether start runs at all, and driver_loc_upload_long_conn allows the long connection.
 * The test drives start's cycles by idling the main looper, while doUpload runs one cycle
 * directly.
 */
package t9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.PersistentConnMsg;
import com.didi.nav.sdk.driver.utils.ReportApi;
import com.didichuxing.apollo.sdk.Apollo;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The driver location upload: each cycle reports the getter's status, over the long connection or by HTTP. */
@RunWith(RobolectricTestRunner.class)
public class UploadDriverLocManagerTest {

    private final DriverStatus status = new DriverStatus("d1", 30.5, 120.25, 1000L);
    private UploadDriverLocManager manager;

    @After
    public void tearDown() {
        // Stops whichever manager the test used so that no upload loop outlives it; the first test
        // uses the instance from getInstance.
        if (manager != null) {
            manager.stop();
        }
    }

    private void toggles(boolean upload, boolean longConn) {
        // Each call replaces the whole toggle set, so each test sees only these two toggles.
        Apollo.update("{\"toggles\":[{\"name\":\"driver_loc_upload\",\"allow\":" + (upload ? 1 : 0) + "},"
                + "{\"name\":\"driver_loc_upload_long_conn\",\"allow\":" + (longConn ? 1 : 0) + "}]}");
    }

    @Test
    public void postsTheStatusToTheServerEachCycle() throws Exception {
        toggles(true, false);
        MockWebServer server = new MockWebServer();
        // Binds a free loopback port and points HttpHelper's host config at it, so the upload
        // request reaches the mock server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new com.peltelin.driver.app.AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse());
        try {
            manager = UploadDriverLocManager.getInstance();
            manager.setParamGetter(() -> status);
            manager.start();
            assertTrue(manager.isRunning());
            RecordedRequest request = null;
            // Each round idles the main looper to let a cycle run, then waits up to 100 ms for a
            // request; 50 rounds bound the wait at about 5 s.
            for (int i = 0; i < 50 && request == null; i++) {
                ShadowLooper.idleMainLooper();
                request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull(request);
            assertEquals(ReportApi.PATH, request.getPath());
            // The body is the Wire encoding of the status; it is decoded back and compared with
            // equals.
            DriverStatus sent = new Wire().parseFrom(request.getBody().readByteArray(), DriverStatus.class);
            assertEquals(status, sent);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void usesTheLongConnectionWhenItIsUp() throws Exception {
        toggles(true, true);
        List<Packet> sent = new ArrayList<>();
        // A new instance rather than the one from getInstance, so the long connection set here is
        // used only by this test.
        manager = new UploadDriverLocManager();
        manager.setParamGetter(() -> status);
        manager.setLongConnection(new LongConnection() {
            @Override
            public void send(Packet packet) {
                sent.add(packet);
            }

            @Override
            public boolean isConnected() {
                return true;
            }
        });
        // Runs one cycle directly. With the long-connection toggle on and isConnected returning
        // true, the status goes out through send.
        manager.doUpload();
        assertEquals(1, sent.size());
        // The packet carries dispatcher number 31. Its data is a PersistentConnMsg of type
        // ReportDrvStatus whose msg bytes hold the encoded status.
        assertEquals(31, sent.get(0).dispatcherNum);
        PersistentConnMsg msg = new Wire().parseFrom(sent.get(0).data, PersistentConnMsg.class);
        assertEquals(PersistentConnMsg.Type.ReportDrvStatus, msg.type);
        assertEquals(status, new Wire().parseFrom(msg.msg.toByteArray(), DriverStatus.class));
    }

    @Test
    public void doesNotStartWhenTheToggleIsOff() {
        toggles(false, false);
        manager = new UploadDriverLocManager();
        manager.start();
        assertFalse(manager.isRunning());
        manager.stop();
        // With the upload toggle off, start leaves the manager not running, and stop on such a
        // manager leaves loop null without throwing.
        assertNull(manager.loop);
    }
}
