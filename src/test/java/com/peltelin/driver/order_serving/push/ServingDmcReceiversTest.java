/*
 * Sends unify push messages through the push client's mock publish path, so they reach the in-trip
 * receivers the way a real push does. Each test initialises the app context, sets a push option
 * with a token and registers all listeners. Because the receivers load off the main thread, each
 * test republishes until something reacts. The first test watches the local floating-bar broadcast
 * for messages of type 991010. The second caches o5 as the current order and expects a showing
 * dialog after a type 991008 message.
 */
package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;

/** The in-trip DMC receivers, reached the way a push reaches them: through the push link and the lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServingDmcReceiversTest {

    @Test
    public void recommendedPassengerPushShowsTheFloatingBarTextOnlyWhenAskedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared app context is initialised before any push is handled.
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // A thread-safe list is used because the receiver may add to it on a different thread from
        // the one asserting.
        List<String> shown = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        }, new IntentFilter("action_recommend_psg_floating_bar_show"));

        // the receivers are loaded off the main thread: publish until the first one lands
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            // Each try carries a different message id, m0, m1 and so on. show_flag 1 asks for the
            // text "Passenger nearby" to be shown.
            publish(new UnifyReq(991010, "m" + i, "{\"show_flag\":1,\"show_text\":\"Passenger nearby\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!shown.isEmpty());
        assertEquals("Passenger nearby", shown.get(0));

        // The list is emptied so the next check sees only what the hide message causes.
        shown.clear();
        // show_flag 0 must broadcast nothing. The single idle runs anything the message posted to
        // the main looper before the check.
        publish(new UnifyReq(991010, "hide", "{\"show_flag\":0,\"show_text\":\"hidden\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isEmpty());
    }

    @Test
    public void commonDialogPushOfTheCurrentOrderShowsItsArrivalIntercept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // The order is at pick-up with arrivedIntercept 1. The push below lists "o4,o5", and o5 is
        // the current order.
        com.peltelin.driver.order_serving.serving.model.NOrderInfo order = new com.peltelin.driver.order_serving.serving.model.NOrderInfo();
        order.mOrderId = "o5";
        order.mStatus = com.peltelin.driver.order_serving.serving.model.NOrderInfo.STATUS_PICK_UP;
        order.arrivedIntercept = 1;
        com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().addOrder(order);
        com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().setCurrentOrder(order);
        // An activity is brought up before publishing. The dialog is then looked for through
        // ShadowDialog after each try.
        org.robolectric.Robolectric.buildActivity(com.didi.sdk.business.view.BaseRawActivity.class).setup();
        // intercept_info is a JSON string nested inside the outer JSON, so its quotes reach the
        // push body escaped as \".
        String intercept = "{\\\"current_step\\\":0,\\\"steps\\\":[{\\\"title\\\":\\\"Not at the pick-up point yet\\\"}]}";
        try {
            android.app.Dialog dialog = null;
            // Up to 50 tries, each followed by an idle and a 20 ms sleep, stopping at the first
            // dialog seen.
            for (int i = 0; i < 50 && dialog == null; i++) {
                publish(new UnifyReq(991008, "d" + i, "{\"order_id\":\"o4,o5\",\"status\":1,\"intercept_info\":\"" + intercept + "\"}"));
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            }
            assertTrue(dialog != null && dialog.isShowing());
        } finally {
            // The cleanup sits in finally, so o5 leaves the shared cache even when the assertion
            // fails.
            com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().setCurrentOrder(null);
            com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().clearOrders();
        }
    }

    private static void publish(UnifyReq req) {
        // This envelope uses the unify-request message type, and carries the serialised UnifyReq
        // as its payload.
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeUnifyReq.getValue(),
                ByteString.of(req.toByteArray()), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }
}
