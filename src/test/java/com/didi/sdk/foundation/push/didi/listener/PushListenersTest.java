/*
 * Exercises the dispatchers and the link watcher without a socket. Messages are injected with the
 * client's mockPublishMessage and reach the listeners found through the service lookup, while the
 * watcher is called directly with result codes. Because the asserts follow the injections at once,
 * delivery has to finish within the publish call.
 */
package com.didi.sdk.foundation.push.didi.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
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
import sg.DmcListener;
import spi.ServiceLoader;
import tg.DmcMessage;

/** The push dispatchers' rules, and what the link watcher does with result codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushListenersTest {

    @Test
    public void commonAndDmcPushesGoOnlyToListenersOfTheirType() {
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(RuntimeEnvironment.getApplication());
        // The client is given an option with a token before listeners are registered and messages
        // published.
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // Both dispatchers come from the same lookup that push uses; find fails the test if either
        // is missing.
        CommonDiPushListenerInner common = find(CommonDiPushListenerInner.class);
        HhDmcDiPushListenerInner hh = find(HhDmcDiPushListenerInner.class);

        List<String> got = new CopyOnWriteArrayList<>();
        // A common listener keyed by type 7, so only a CommonMsgReq of type 7 reaches it.
        common.addListener(new commonpush.DiPushListener() {
            @Override
            public int type() {
                return 7;
            }

            @Override
            public void onMessage(String msg) {
                got.add("common:" + msg);
            }
        });
        // A DMC listener for type 1 only.
        hh.addDynamicListener(new DmcListener<Object>() {
            @Override
            public int[] getTargetMsgTypes() {
                return new int[]{1};
            }

            @Override
            public void onReceived(DmcMessage<Object> dmcMsg) {
                got.add("dmc:" + dmcMsg.msgType);
            }
        });

        // Types 8 and 555 have no listener and must be dropped, not routed to the listeners of
        // other types.
        publish(PushMessageType.kPushMessageTypeCommonMsgReq, new CommonMsgReq(7, "seven").toByteArray());
        publish(PushMessageType.kPushMessageTypeCommonMsgReq, new CommonMsgReq(8, "eight").toByteArray());
        publish(PushMessageType.kPushMessageTypeUnifyReq, new UnifyReq(555, "x", "{}").toByteArray());
        publish(PushMessageType.kPushMessageTypeUnifyReq, new UnifyReq(1, "y", "{}").toByteArray());

        assertTrue(got.contains("common:seven"));
        assertTrue(!got.contains("common:eight"));
        assertTrue(got.contains("dmc:1"));
        assertTrue(!got.contains("dmc:555"));
    }

    @Test
    public void failedTokenRefreshLogsOutAndUnknownCodesChangeNothing() {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        // Records each bundle the watcher asks to log out with.
        List<Bundle> logouts = new CopyOnWriteArrayList<>();
        SpiDepsApi.setLogoutHandler(b -> {
            logouts.add(b);
            return kotlin.Unit.INSTANCE;
        });
        // Built directly with no link behind it, so only its handling of codes is tested.
        PushConnStateListener watcher = new PushConnStateListener(app);

        // 0 marks the link up.
        watcher.onConnectionResponse(0);
        assertTrue(DiPushCenter.isLinkConnected());
        // 999 is not a code the watcher handles.
        watcher.onConnectionResponse(999);
        assertTrue("an unlisted code leaves the link state as it was", DiPushCenter.isLinkConnected());
        // 130: the ticket must be refreshed; with no push config the refresh fails at once
        watcher.onConnectionResponse(130);
        // The logout is posted to the main looper, so it runs only once that looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts.size());
        // The logout carries the ticket-expired string as its text.
        assertEquals(app.getString(com.didi.sdk.foundation.net.R.string.driver_sdk_ticket_expired),
                logouts.get(0).getString("login_out_text"));
        assertTrue(!DiPushCenter.isLinkConnected());
    }

    private static void publish(PushMessageType kind, byte[] payload) {
        // The envelope gets id 1; the third argument of mockPublishMessage is left empty.
        PushMsg envelope = new PushMsg(kind.getValue(), ByteString.of(payload), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }

    /**
     * Returns the first registered listener of the class, or throws AssertionError naming the
     * class if none is registered.
     */
    private static <T> T find(Class<T> c) {
        for (DiPushListener l : ServiceLoader.load(DiPushListener.class)) {
            if (c.isInstance(l)) {
                return c.cast(l);
            }
        }
        throw new AssertionError(c + " not registered");
    }
}
