/*
 * Tests trip recording from the order side against a local MockWebServer, with the trip-record
 * toggle on via Apollo. Orders whose record info carries 1 are passed to
 * AudioRecordServingCacheManager, either directly or through the serving router's detail fetch.
 * Recording must then start on the main looper. Clearing the cache and sending a status-change
 * trigger stops it, and the file must be uploaded as multipart with the order ids. The recorder,
 * order cache and manager are singletons, so every test resets them before it leaves.
 */
package com.peltelin.driver.app.third.audiorecorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** From the app's start, an order whose recording is on (one the serving flow loads among them) is recorded through the microphone; when it ends the file is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {

    @Test
    public void recordedOrderIsRecordedAndItsFileUploadedAfterTheTrip() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Points the app's HTTP helper at the mock server, so the upload request below goes
            // there.
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            // Turns the trip-record toggle on; the recording assertions below depend on it.
            Apollo.update("{\"toggles\":[{\"name\":\"hh_driver_trip_record\",\"allow\":1}]}");
            NOrderInfo order = new NOrderInfo();
            order.mOrderId = "o1";
            // The 1 matches the "flag":1 the other tests send in their order JSON.
            order.mRecordInfo = new RecordInfo(1);
            List<NOrderInfo> orders = new ArrayList<>(List.of(order));

            // Passes a copy, so the list the manager keeps is not the test's own.
            AudioRecordServingCacheManager.INSTANCE.initRecordCache(new ArrayList<>(orders));
            // Lets the start posted to the main looper run before recording is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AudioRecordService.getInstance().isRecording());
            // Gives the recorder real time to run before it is stopped.
            Thread.sleep(300);

            // With the cache empty, this status-change trigger leaves no order to record, so
            // recording must stop.
            AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
            AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AudioRecordService.getInstance().isRecording());

            // Waits up to 5 s for the upload, which is sent after recording stops.
            RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(upload);
            assertTrue(upload.getPath(), upload.getPath().endsWith("/dTripRecordUpload"));
            String body = upload.getBody().readUtf8();
            // The multipart body must contain the "oids" field, the order id and "#!AMR", the
            // header of an AMR audio file.
            assertTrue(body.contains("name=\"oids\"") && body.contains("o1") && body.contains("#!AMR"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anOrderTheServingFlowLoadsIsRecorded() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queued before start so the detail fetch gets it: order o9 with record flag 1.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"mOrderId\":\"o9\",\"mStatus\":1,\"mRecordInfo\":{\"flag\":1}}}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            Apollo.update("{\"toggles\":[{\"name\":\"hh_driver_trip_record\",\"allow\":1}]}");

            // Opening the order through the serving router fetches its details, and those details
            // start the recording.
            ug.ServingApiFactory.getInstance().getApi().getRouter().openWithCallback("o9", false, null);
            waitFor(() -> AudioRecordService.getInstance().isRecording());
            // The first request must be the detail fetch, so the recording was started from what
            // the server returned.
            assertTrue(server.takeRequest().getPath().contains("dGetOrderDetail"));
            assertTrue(AudioRecordService.getInstance().isRecording());
        } finally {
            // Resets the order cache and stops the recording, so the later tests start with no
            // order and an idle recorder.
            OrderCache.getInstance().setCurrentOrder(null);
            OrderCache.getInstance().clearOrders();
            AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
            AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");
            shadowOf(Looper.getMainLooper()).idle();
            server.shutdown();
        }
    }

    @Test
    public void aFinishedOrdersRecordingStopsAfterItsDelayAndItsFileIsUploaded() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers by path rather than from a queue, because the number and order of requests is
        // not fixed. Every detail fetch echoes its oid with travel t1 and record flag 1; any other
        // path gets a plain success.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String oid = request.getRequestUrl().queryParameter("oid"); // o7 and o8 share one travel (a carpool)
                return new MockResponse().setBody(request.getPath().contains("dGetOrderDetail") ? "{\"errno\":0,\"data\":{\"mOrderId\":\""
                        + oid + "\",\"mStatus\":1,\"travelId\":\"t1\",\"mRecordInfo\":{\"flag\":1}}}" : "{\"errno\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        Apollo.update("{\"toggles\":[{\"name\":\"hh_driver_trip_record\",\"allow\":1}]}");
        ug.ServingApiFactory.getInstance().getApi().getRouter().openWithCallback("o8", false, null);
        // o8 alone starts the recording.
        waitFor(() -> AudioRecordService.getInstance().isRecording());
        ug.ServingApiFactory.getInstance().getApi().getRouter().openWithCallback("o7", false, null); // joins the recording
        // Waits until o7 is cached, so the check below runs after it joined the recording.
        waitFor(() -> OrderCache.getInstance().getOrder("o7") != null);
        assertTrue(AudioRecordService.getInstance().isRecording());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServingActivity.class).putExtra("params_oid", "o7");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        // Recording state 20 s after each order was finished: index 0 for o7, 1 for o8.
        boolean[] recording = new boolean[2];
        for (String oid : new String[] {"o7", "o8"}) {
            // Opens the bill page for this order, lets it show, then taps its finish button.
            FragmentUtil.goToBillFragment(new Intent().putExtra("params_oid", oid).getExtras(), screen.get().getNavigator());
            shadowOf(Looper.getMainLooper()).idle();
            FragmentUtil.getTopFragment(screen.get()).requireView().findViewById(R.id.bill_finish).performClick();
            // The finish is complete once the order is gone from the cache.
            waitFor(() -> OrderCache.getInstance().getOrder(oid) == null);
            // Advances the main looper clock 20 s, so a delayed stop has had time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            recording[oid.equals("o7") ? 0 : 1] = AudioRecordService.getInstance().isRecording();
        }
        // Runs before the assertions, so the singletons are reset even when an assertion fails.
        OrderCache.getInstance().setCurrentOrder(null);
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the carpool's other order still records", recording[0]);
        assertFalse(recording[1]);
        String paths = "";
        RecordedRequest upload = null; // the first upload, however late it comes: one file for both orders
        // Takes requests one at a time, waiting up to 10 s for each, until an upload arrives. Each
        // path is appended to a string that serves as the failure message.
        for (RecordedRequest r; upload == null && (r = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            paths += r.getPath();
            upload = r.getPath().endsWith("/dTripRecordUpload") ? r : null;
        }
        // Both the finish call and the upload must have reached the server.
        assertTrue(paths, paths.contains("dFinishOrder") && upload != null);
        String files = upload.getBody().readUtf8();
        // One upload names both o7 and o8.
        assertTrue(files.contains("o7") && files.contains("o8"));
        screen.pause().stop().destroy();
        server.shutdown();
    }

    /** Lets the main thread run until done, 3 s at most. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks before every round and returns as soon as done holds; otherwise it sleeps 10 ms
        // and idles the main looper, for at most 300 × 10 ms = 3 s. It does not fail on timeout;
        // the caller's assertions do that.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
