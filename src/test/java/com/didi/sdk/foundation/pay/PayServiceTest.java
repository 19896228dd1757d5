/*
 * Tests the PayService found through ServiceLoader. performPay reports failure when no screen is
 * open and while the pay stub is unpaid, and success once it is paid; it passes the token on as
 * the trade id and logs a pay_success event. The app's start has also given the pay SDK its
 * config. A second test sends paid pushes through the mock push client and checks that only a push
 * with an order id reaches the pay-success listeners.
 */
package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.PayConfig;
import com.didi.sdk.business.api.PayManager;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.didichuxing.omega.sdk.Omega;
import com.kf.universal.open.UniversalPayAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;
import spi.ServiceLoader;

/** The pay provider (through the lookup) on the app as started, and the paid-push receiver. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    @After
    public void tearDown() {
        // The paid flag is static on UniversalPayAPI, so it is reset or the next test would start
        // as paid.
        UniversalPayAPI.setPaid(false);
    }

    @Test
    public void payAnswersUnpaidUntilTheCashierPays() {
        PayService pay = ServiceLoader.load(PayService.class).get();
        List<String> results = new ArrayList<>();
        PayService.PayResultCallback callback = new PayService.PayResultCallback() {
            @Override
            public void onSuccess() {
                results.add("paid");
            }

            @Override
            public void onFailure() {
                results.add("failed");
            }
        };
        // With no activity open there is no screen to show the cashier on, so this call fails.
        pay.performPay("tok-1", 3, "trk", callback); // no screen open
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        // A screen is open now, but the stub is still unpaid, so this call also fails.
        pay.performPay("tok-1", 3, "trk", callback);
        UniversalPayAPI.setPaid(true);
        pay.performPay("tok-1", 3, "trk", callback);

        // The three calls report in order: failed, failed, then paid.
        assertEquals(List.of("failed", "failed", "paid"), results);
        // The token given to performPay is what reaches the cashier as outTradeId.
        assertEquals("tok-1", UniversalPayAPI.getLastParams().outTradeId);
        assertEquals(9, UniversalPayAPI.getLastParams().accessKeyId);
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("pay_success")));
        // the start gave the pay SDK its settings
        PayConfig.Provider config = PayManager.getInstance().getConfigProvider();
        // The client id is the package name between the 101- prefix and the -001 suffix.
        assertEquals("101-" + RuntimeEnvironment.getApplication().getPackageName() + "-001", config.getClientId());
    }

    @Test
    public void aPaidPushTellsTheListenersOnceItsOidIsNew() {
        PayService pay = ServiceLoader.load(PayService.class).get();
        List<String> paid = new ArrayList<>();
        // Each notice is recorded as oid:ok:message so one string checks all three values.
        pay.addPaySuccessListener((oid, ok, message) -> paid.add(oid + ":" + ok + ":" + message));
        // The client needs an option with a token before the listeners are registered.
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();

        publish("o-1");
        // A push with an empty oid is dropped, so only the o-1 notice is recorded.
        publish("");

        assertEquals(List.of("o-1:true:乘客已支付"), paid);
    }

    /**
     * Wraps the serialised DriverMsgPayReq in a PushMsg envelope of the pay-request push type,
     * then publishes the envelope through the mock client as an app push message with an empty
     * third payload.
     */
    private static void publish(String oid) {
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue(),
                ByteString.of(new DriverMsgPayReq(oid).toByteArray()), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }
}
