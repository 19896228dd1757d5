/*
 * Follows a broadcast order end to end against a MockWebServer. A common-message push is published
 * through PushClient and the order is pulled from the server. BroadOrderActivity is then started
 * and shown, and its grab button sends the strive request. The final strive status ends in a
 * dialog that shows the server's message. The dispatcher answers by path: dPullOrder returns the
 * order, dStriveOrder returns strive_status 2, and every other path returns strive_status 3 with a
 * message. The second test checks how BroadOrderStriveResult.parse maps strive_status and errno to
 * a result code.
 */
package com.didi.sdk.business.core.broadorder.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/** A broadcast order from its push to the grab screen, the grab and its result. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushTest {

    @After
    public void tearDown() {
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    @Test
    public void aPushedOrderIsPulledShownGrabbedAndItsLossShown() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the server pick a free port, and HttpHelper is then pointed at its URL so
        // every request in the flow lands here.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Requests are recorded on the server's threads while the test thread reads the list,
        // hence a copy-on-write list.
        final List<String> paths = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("dPullOrder")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"b1\",\"price\":35,\"canReject\":false}}");
                }
                if (path.contains("dStriveOrder")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"strive_status\":2}}");
                }
                // Any other request, the status query included, gets strive_status 3 with a
                // message, and the closing dialog must show that message.
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"strive_status\":3,\"msg\":\"Taken by a nearer driver\"}}");
            }
        });

        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // The envelope wraps a CommonMsgReq of type BroadOrderPushReceiver.TYPE_BROAD_ORDER. Its
        // JSON carries the oid, the push token later looked for in the pull request's path, and
        // pull_type 1.
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeCommonMsgReq.getValue(), ByteString.of(new CommonMsgReq(
                BroadOrderPushReceiver.TYPE_BROAD_ORDER, "{\"oid\":\"b1\",\"push_token\":\"tk\",\"pull_type\":1}").toByteArray()), 1L);
        // the common dispatcher loads its receivers off the main thread: publish until the order is pulled
        Intent opened = null;
        // Up to 100 rounds of 50 ms, about five seconds, are allowed for the receiver to pull the
        // order and start the grab screen.
        for (int i = 0; i < 100 && opened == null; i++) {
            if (paths.stream().noneMatch(p -> p.contains("dPullOrder"))) { // the push's arrival report may come first
                PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray(), new byte[0]);
            }
            Thread.sleep(50);
            // Idling the main looper runs posted work, so a started activity can show up in
            // getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        String pull = paths.stream().filter(p -> p.contains("dPullOrder")).findFirst().orElse("");
        // The pull path must carry the push's token, which shows that the pushed JSON drove the
        // pull request; the path is the failure message.
        assertTrue(pull, pull.contains("dPullOrder") && pull.contains("tk"));
        assertEquals(BroadOrderActivity.class.getName(), opened.getComponent().getClassName());

        // The screen is built from the very intent that was started, so the order it carries
        // drives what is rendered.
        ActivityController<BroadOrderActivity> screen = Robolectric.buildActivity(BroadOrderActivity.class, opened).setup();
        View page = screen.get().findViewById(R.id.broad_order_grab).getRootView();
        assertNotNull("the fee shows as an info card", findText(page.findViewById(R.id.broad_order_cards), "35"));
        // canReject false in the pulled order hides the refuse button.
        assertEquals("an assigned order cannot be refused", View.GONE, page.findViewById(R.id.broad_order_refuse).getVisibility());

        page.findViewById(R.id.broad_order_grab).performClick();
        // The grab's answer, strive_status 2, leads to status polling. Each round moves the main
        // clock a second so the polls come due, and the loop stops once a dQueryStriveStatus
        // request is seen.
        for (int i = 0; i < 100 && paths.stream().noneMatch(p -> p.contains("dQueryStriveStatus")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue("the grab is sent", paths.stream().anyMatch(p -> p.contains("dStriveOrder")));
        assertTrue("and its status asked while the answer is wait", paths.stream().anyMatch(p -> p.contains("dQueryStriveStatus")));
        // The status answer, strive_status 3, ends the grab. This loop waits until the manager is
        // no longer busy before the dialog is read.
        for (int i = 0; i < 100 && BroadOrderManager.getInstance().isBusy(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Taken by a nearer driver"));
        server.shutdown();
    }

    @Test
    public void grabAnswersAreReadByTheirStatus() {
        // strive_status 1 parses to SUCCESS and 4 parses to ORDER_CANCEL.
        assertEquals(StriveOrderResultCode.SUCCESS, BroadOrderStriveResult.parse("o", "{\"errno\":0,\"data\":{\"strive_status\":1}}").resultCode);
        assertEquals(StriveOrderResultCode.ORDER_CANCEL, BroadOrderStriveResult.parse("o", "{\"errno\":0,\"data\":{\"strive_status\":4}}").resultCode);
        // A non-zero errno gives OTHER and carries errmsg into msg. Text that is not JSON also
        // yields OTHER rather than throwing.
        BroadOrderStriveResult refused = BroadOrderStriveResult.parse("o", "{\"errno\":9,\"errmsg\":\"busy\"}");
        assertEquals(StriveOrderResultCode.OTHER, refused.resultCode);
        assertEquals("busy", refused.msg);
        assertEquals(StriveOrderResultCode.OTHER, BroadOrderStriveResult.parse("o", "not json").resultCode);
    }

    /**
     * Searches depth-first from v for the first TextView whose text equals the given string, and
     * returns null when none matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
