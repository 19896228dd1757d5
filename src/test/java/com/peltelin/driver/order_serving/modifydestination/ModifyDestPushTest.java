/*
 * Drives the serving screen of a sent-off order through a destination change. openCard caches
 * order o9 as current, opens OrderServingActivity for it and registers the push listeners. It then
 * republishes a type-54 common message until the destination-change card in the page's barrier
 * layout shows. One test then publishes the passenger's accepted outcome and expects the card
 * hidden, with guidance moved to the new point. The other taps OK and expects a dUpdateDestReply
 * request with accept_status=1 at a mock server, then the card gone. tearDown clears the shared
 * order cache and the ServingUtil state after each test.
 */
package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/** The passenger's destination change reaches the serving page as a push and opens its card; its outcome moves the route. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDestPushTest {

    /**
     * OrderCache and ServingUtil are shared singletons. Without this reset, o9 would stay cached
     * and current in the next test.
     */
    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
    }

    @Test
    public void aDestinationChangePushOpensTheCardAndItsOutcomeClosesIt() throws Exception {
        ActivityController<OrderServingActivity> screen = openCard();
        BaseViewController page = ((GoPickFragment) FragmentUtil.getTopFragment(screen.get())).viewController;
        // openCard has already shown the card, so this checks that showing it also raised the
        // static destination-change flag.
        assertTrue(BaseViewController.isDestinationModifying);

        // The outcome carries is_accept true and the new point 39.95, 116.40, which differs from
        // the order's original destination 39.92, 116.40.
        publish("{\"oid\":\"o9\",\"is_accept\":true,\"to_address\":\"Airport\",\"to_lat\":39.95,\"to_lng\":116.40}");
        // Up to 100 rounds of 30 ms, about three seconds. The loop stops as soon as the card is
        // hidden.
        for (int i = 0; i < 100 && page.barrierLayout.isViewVisible(page.modifyDestinationIndex); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(page.barrierLayout.isViewVisible(page.modifyDestinationIndex));
        // send-off guidance now goes to the new destination
        assertEquals(39.95, page.mapView.guideLine.mapExt.getGuideLine().target.latitude, 1e-9);
        // The remaining distance is accepted within 10 of 5560.
        assertEquals(5560, page.mapView.getPresenter().guidance.getNaviInfo().remainDistance, 10);
        // Driving the activity to destroy releases it before the next test opens a new one.
        screen.pause().stop().destroy();
    }

    @Test
    public void okOnTheCardSendsTheDriversReplyAndTheCardGoes() throws Exception {
        ActivityController<OrderServingActivity> screen = openCard();
        BaseViewController page = ((GoPickFragment) FragmentUtil.getTopFragment(screen.get())).viewController;
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points the app's HTTP host table at the mock server. It is set back to null at the end
        // of the test.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // This errno 0 reply is the single queued answer to the driver's reply request.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{}}"));
        View card = page.barrierLayout.getChildAt(page.modifyDestinationIndex);
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by its visible text, so renaming that label breaks the lookup.
        card.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Waits up to five seconds. On timeout reply is null, and the assertion message then shows
        // "null".
        RecordedRequest reply = server.takeRequest(5, TimeUnit.SECONDS);
        // The driver's answer travels in the request path, with accept_status=1 for OK.
        assertTrue(String.valueOf(reply), reply != null && reply.getPath().contains("dUpdateDestReply") && reply.getPath().contains("accept_status=1"));
        // The card is hidden only after the reply is handled on the main looper, so the loop idles
        // it until the card is GONE.
        for (int i = 0; i < 100 && card.getVisibility() != View.GONE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, card.getVisibility());
        screen.pause().stop().destroy();
        http.HttpHelper.setHostConfig(null);
        server.shutdown();
    }

    /** The serving page of order o9, being served, with the card of a push 54 request on it. */
    private static ActivityController<OrderServingActivity> openCard() throws Exception {
        // From and to points on the same longitude, 39.90 and 39.92, give the route that the
        // outcome test later moves to 39.95.
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o9";
        order.mStatus = NOrderInfo.STATUS_SEND_OFF;
        order.mFromLat = 39.90;
        order.mFromLng = 116.40;
        order.mToLat = 39.92;
        order.mToLng = 116.40;
        // The activity gets only the params_oid extra "o9", so the order must already be in the
        // cache and marked current.
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o9");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        BaseViewController page = ((GoPickFragment) FragmentUtil.getTopFragment(screen.get())).viewController;
        // Precondition: the card is hidden before any push arrives. Its later visibility therefore
        // proves that the push opened it.
        assertFalse(page.barrierLayout.isViewVisible(page.modifyDestinationIndex));

        // A push option with a token is set and all listeners are registered, so that
        // mockPublishMessage deliveries reach the app's handlers.
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // the common dispatcher loads its receivers off the main thread: publish until the card shows
        for (int i = 0; i < 100 && !page.barrierLayout.isViewVisible(page.modifyDestinationIndex); i++) {
            // The same request is published on every round because early rounds may arrive before
            // the receivers are loaded. show_time is 30.
            publish("{\"oid\":\"o9\",\"update_id\":\"u1\",\"tts\":\"New destination\",\"show_time\":30}");
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If about three seconds of retries did not show the card, setup fails here rather than in
        // the test body.
        assertTrue(page.barrierLayout.isViewVisible(page.modifyDestinationIndex));
        return screen;
    }

    private static void publish(String body) {
        // The JSON body is wrapped in a CommonMsgReq of type 54. That is serialised into a PushMsg
        // envelope of the common-message type, and 1L is passed as given.
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeCommonMsgReq.getValue(),
                ByteString.of(new CommonMsgReq(54, body).toByteArray()), 1L);
        // Publishes the envelope as an app push message request with an empty extra payload, the
        // way a push from the link would arrive.
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray(), new byte[0]);
    }
}
