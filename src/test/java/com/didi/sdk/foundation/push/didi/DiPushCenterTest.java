/*
 * Checks the push link without the app's start. A bare Application is used, so the test sets up
 * the app context and DiPushCenter itself, then registers a DMC handler through the dispatcher the
 * service lookup returns. Push is then started at a loopback socket, which reads the login and
 * answers with frames. The socket later closes to force a reconnect, and on that second link a
 * kick-off result ends the session. Connection result codes are gathered from TPushManager and
 * polled with waitFor.
 */
package com.didi.sdk.foundation.push.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.model.PushConnParam;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.tpush.contrl.TPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import handler.MsgHandler;
import okio.ByteString;
import spi.ServiceLoader;
import tg.DmcMsg;

/** The push link against a gateway stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiPushCenterTest {

    /**
     * Filled from the JSON body of a DMC message; the field name matches the JSON key "text".
     */
    public static class Body {
        String text;
    }

    /** A DMC handler as the app writes them; its body type comes from its type argument. */
    public static class BodyHandler implements MsgHandler<Body> {
        /**
         * Capacity 4; add throws if a fifth message arrives before any is taken.
         */
        final BlockingQueue<DmcMsg<Body>> received = new ArrayBlockingQueue<>(4);

        @Override
        public int[] getTargetMsgTypes() {
            // Only unify messages of type 4242 reach this handler.
            return new int[]{4242};
        }

        @Override
        public void onReceived(DmcMsg<Body> dmcMsg) {
            received.add(dmcMsg);
        }
    }

    private ServerSocket gateway;

    @After
    public void tearDown() throws IOException {
        DiPushCenter.stopPush();
        if (gateway != null) gateway.close();
    }

    @Test
    public void connectsLogsInAndHandsDmcFramesToTheHandlerOfTheirType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The listener is called off the test thread, so the list is copy-on-write.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        TPushManager.getInstance().registerConnListener(codes::add);

        DiPushCenter.init(app);
        DmcDiPushListenerInner dmc = null;
        // Looked up after init, so the instance found is the one push delivers to.
        for (DiPushListener l : ServiceLoader.load(DiPushListener.class)) {
            if (l instanceof DmcDiPushListenerInner) dmc = (DmcDiPushListenerInner) l;
        }
        assertNotNull("the DMC dispatcher is found through the lookup", dmc);
        BodyHandler handler = new BodyHandler();
        dmc.addDynamicListener(handler);

        // The arguments are app id, phone, token, host and port, with the port given as a string.
        DiPushCenter.startPush(new PushConnParam("app-1", "13800000000", "tok-9", "127.0.0.1",
                String.valueOf(gateway.getLocalPort())));
        // Set before accept, so a link that never opens fails the test after 10 s.
        gateway.setSoTimeout(10_000);
        try (Socket s = gateway.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            assertEquals(PushClient.MSG_CONN_REQ, in.readInt());
            // Skips the length-prefixed block between the type and the login.
            in.readFully(new byte[in.readInt()]);
            byte[] login = new byte[in.readInt()];
            in.readFully(login);
            // Here the login payload carries a fourth line after the token.
            assertEquals("app-1\n13800000000\ntok-9\n0", new String(login, StandardCharsets.UTF_8));

            frame(out, PushClient.MSG_CONN_RSP, ByteBuffer.allocate(4).putInt(0).array());
            // Result 0 reaches the registered listener, after which TPushManager reports
            // connected.
            waitFor(() -> codes.contains(0));
            assertTrue(TPushManager.getInstance().isConnected());

            UnifyReq req = new UnifyReq(4242, "m-1", "{\"text\":\"hello\"}");
            PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeUnifyReq.getValue(),
                    ByteString.of(req.toByteArray()), 7L);
            frame(out, MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray());
            // Waits up to 10 s; null means nothing was delivered.
            DmcMsg<Body> msg = handler.received.poll(10, TimeUnit.SECONDS);
            assertNotNull("the handler of type 4242 got the frame", msg);
            assertEquals("m-1", msg.msgId);
            assertEquals("hello", msg.msgBody.text);
            assertTrue(DiPushCenter.isLinkConnected());
        }
        // the gateway dropped the link: the watcher marks it down and DiPushCenter connects again
        waitFor(() -> codes.contains(PushClient.CODE_LINK_BROKEN));
        waitFor(() -> !DiPushCenter.isLinkConnected());
        List<android.os.Bundle> logouts = new CopyOnWriteArrayList<>();
        // Installed before the kick-off so the logout bundle is captured.
        com.didi.sdk.foundation.push.SpiDepsApi.setLogoutHandler(b -> { logouts.add(b); return kotlin.Unit.INSTANCE; });
        // This second accept is the reconnect; the backlog of 1 holds it until it is accepted.
        try (Socket s = gateway.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            // Only the frame type is checked; the rest of the request is left unread.
            assertEquals(PushClient.MSG_CONN_REQ, in.readInt());
            // a kick-off (-17) ends the session: push stops and the app is asked to log out
            frame(new DataOutputStream(s.getOutputStream()), PushClient.MSG_CONN_RSP,
                    ByteBuffer.allocate(4).putInt(-17).array());
            waitFor(() -> logouts.size() == 1);
            // The kick-off logs out with scene 3.
            assertEquals(3, logouts.get(0).getInt("logout_scene"));
            assertTrue(!TPushManager.getInstance().isConnected());
        }
    }

    /**
     * Same frame layout as the writes of the client side's replies: type, zero int, length,
     * payload.
     */
    private static void frame(DataOutputStream out, int type, byte[] data) throws IOException {
        out.writeInt(type);
        out.writeInt(0);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    private interface Cond {
        boolean ok();
    }

    /**
     * Up to 200 rounds of 50 ms, idling the main looper each time; the last assert fails the test
     * on timeout.
     */
    private static void waitFor(Cond cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(cond.ok());
    }
}
