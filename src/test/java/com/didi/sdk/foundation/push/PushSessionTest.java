/*
 * Drives the signed-in push flow end to end against a local HTTP server and a loopback socket that
 * plays the gateway. Each test points the HTTP host config and the push gateway at these two
 * before the driver is saved as signed in, because saving the login is what starts the link. The
 * test then reads the client's connect request off the socket and writes framed replies back.
 * Outcomes are polled with waitFor, which also runs the main looper so work posted there can
 * finish. tearDown resets the static push and host state so the next test starts with no link and
 * no host.
 */
package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import http.HttpHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The session and push link as the app's start joins them: signing in hands the driver on and
 * starts the link to the gateway of the settings; a pushed notice is posted and its arrival
 * reported to the message gate host; a kick-off signs the driver out.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSessionTest {
    /**
     * Bound per test to a free port; it stays null until a test opens it, which is why tearDown
     * checks it before closing.
     */
    private ServerSocket gateway;
    /**
     * Answers every HTTP call the app makes; the first test queues one reply, while the others
     * install a dispatcher.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        // Push and the host config are static, so they are cleared here or the next test would
        // inherit a live link and this server's URL.
        DiPushCenter.stopPush();
        HttpHelper.setHostConfig(null);
        if (gateway != null) gateway.close();
        server.shutdown();
    }

    @Test
    public void signInStartsTheLinkNoticesArePostedAndReportedAndAKickOffSignsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication(); // HHDriverApplication: the start ran
        // Exactly one reply is queued, for the single arrival report this test expects.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        // The server must be started before url() can give its address.
        server.start();
        HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Port 0 takes any free port, and a backlog of 1 is enough for the one client; the 10 s
        // timeout makes accept fail instead of hang if the link never opens.
        gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        gateway.setSoTimeout(10_000);
        // The gateway must be set before the login below, since the login starts the link.
        PushSession.setGateway(new PushAddress("127.0.0.1", gateway.getLocalPort()));

        // Saving the login signs the driver in; the uid goes in as the long 77 and is read back as
        // the string "77".
        LoginStore.getInstance().saveLoginInfo("tok-7", "13800000007", 77L, 1);
        assertEquals("77", UserInfoApi.getInstance().getUid());
        assertEquals("tok-7", UserInfoApi.getInstance().getToken());

        try (Socket s = gateway.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // The connect request starts with its type, then a length-prefixed block that is
            // skipped, then the length-prefixed login payload.
            assertEquals(PushClient.MSG_CONN_REQ, in.readInt());
            in.readFully(new byte[in.readInt()]);
            byte[] login = new byte[in.readInt()];
            in.readFully(login);
            // The login payload is newline-separated: app id, phone, token.
            String[] lines = new String(login, StandardCharsets.UTF_8).split("\n");
            assertEquals(SpiDepsApi.getAppId(), lines[0]);
            assertEquals("13800000007", lines[1]);
            assertEquals("tok-7", lines[2]);
            // A connect response whose 4-byte result is 0 marks the link up.
            frame(out, PushClient.MSG_CONN_RSP, ByteBuffer.allocate(4).putInt(0).array());
            waitFor(DiPushCenter::isLinkConnected);

            // The JSON carries the notice title and text; the envelope's third value, 31, comes
            // back as the report's p_id.
            UnifyReq req = new UnifyReq(5001, "n-1", "{\"title\":\"Bonus\",\"content\":\"Double fares tonight\"}");
            PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeUnifyReq.getValue(),
                    ByteString.of(req.toByteArray()), 31L);
            frame(out, MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray());

            // Blocks for up to 10 s; null means the arrival was never reported.
            RecordedRequest report = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("the arrival is reported to the message gate host", report);
            assertEquals("/server/msgmonitor/update", report.getRequestUrl().encodedPath());
            assertEquals("31", report.getRequestUrl().queryParameter("p_id"));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notice is posted asynchronously, so the count is polled instead of read at once.
            waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
            assertEquals("Bonus", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

            // A second connect response with result -17 is the kick-off.
            frame(out, PushClient.MSG_CONN_RSP, ByteBuffer.allocate(4).putInt(-17).array());
            // Sign-out leaves the uid empty, the token null and the link down.
            waitFor(() -> UserInfoApi.getInstance().getUid().isEmpty());
            assertTrue(LoginStore.getInstance().getToken() == null);
            assertTrue(!DiPushCenter.isLinkConnected());
        }
    }

    /** A ticket expiry (-21) asks the passport host for a new push ticket when the server config turns it on. */
    @Test
    public void ticketExpiryRefreshesThePushTicketAtThePassportHost() throws Exception {
        // An answer that always gives null leaves every request to the dispatcher's default
        // replies.
        signInWithTicketRefreshOn("tok-8", "13800000008", 88L, request -> null);

        try (Socket s = gateway.accept()) {
            // Result -21 is the ticket expiry.
            frame(new DataOutputStream(s.getOutputStream()), PushClient.MSG_CONN_RSP,
                    ByteBuffer.allocate(4).putInt(-21).array());
            // A one-slot array lets the lambda keep the request it found.
            RecordedRequest[] refresh = new RecordedRequest[1];
            waitFor(() -> { // the link's result codes are handled on the main thread
                // Each round takes whatever request arrived within 50 ms and skips other paths,
                // such as the server config, until the ticket refresh shows up.
                RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
                if (r != null && r.getPath().startsWith("/passport/login/v5/pushTicket")) refresh[0] = r;
                return refresh[0] != null;
            });
            // The refresh sends the current token as the ticket, inside the JSON of query
            // parameter q.
            assertTrue(refresh[0].getRequestUrl().queryParameter("q").contains("\"ticket\":\"tok-8\""));
            // A successful refresh keeps the driver signed in.
            assertEquals("88", UserInfoApi.getInstance().getUid());
        }
    }

    /** A ticket refresh that the passport host keeps failing with its internal error is tried once more, then signs out. */
    @Test
    public void aTicketRefreshThatKeepsFailingIsRetriedOnceThenSignsOut() throws Exception {
        // Incremented on the server's own thread, hence atomic.
        java.util.concurrent.atomic.AtomicInteger tickets = new java.util.concurrent.atomic.AtomicInteger();
        signInWithTicketRefreshOn("tok-9", "13800000009", 99L, request -> {
            if (!request.getPath().startsWith("/passport/login/v5/pushTicket")) {
                return null;
            }
            tickets.incrementAndGet();
            // Every ticket refresh fails with errno 50000.
            return new MockResponse().setBody("{\"errno\":50000}");
        });

        try (Socket s = gateway.accept()) {
            frame(new DataOutputStream(s.getOutputStream()), PushClient.MSG_CONN_RSP,
                    ByteBuffer.allocate(4).putInt(-21).array());
            waitFor(() -> UserInfoApi.getInstance().getUid().isEmpty());
            // Two refresh calls, the first and the single retry, and then the driver was signed
            // out.
            assertEquals(2, tickets.get());
        }
    }

    /**
     * Serves the server config with the push ticket refresh on (and errno 0 to anything else
     * {@code answer} leaves to it, by giving null), opens the gateway and signs the driver in.
     */
    private void signInWithTicketRefreshOn(String token, String phone, long uid,
            java.util.function.Function<RecordedRequest, MockResponse> answer) throws Exception {
        // The dispatcher replaces the reply queue, so every request gets an answer however many
        // the app makes.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse own = answer.apply(request);
                // Only paths containing serverConfig get a push_config with enabled true;
                // everything else gets a bare errno 0.
                return own != null ? own : new MockResponse().setBody(request.getPath().contains("serverConfig")
                        ? "{\"errno\":0,\"data\":{\"push_config\":{\"enabled\":true}}}" : "{\"errno\":0}");
            }
        });
        server.start();
        HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Refreshed before sign-in, so the ticket refresh is already on when the link reports an
        // expiry.
        com.didi.sdk.business.api.BusinessApi.getInstance().getServerConfig().refresh(null);
        gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        gateway.setSoTimeout(10_000);
        PushSession.setGateway(new PushAddress("127.0.0.1", gateway.getLocalPort()));
        LoginStore.getInstance().saveLoginInfo(token, phone, uid, 1);
    }

    /**
     * Writes a gateway frame: the type, a zero int, the payload length, then the payload, with the
     * ints big-endian as DataOutputStream writes them.
     */
    private static void frame(DataOutputStream out, int type, byte[] data) throws IOException {
        out.writeInt(type);
        out.writeInt(0);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    private interface Cond {
        /**
         * Declared to throw InterruptedException because a condition may call takeRequest.
         */
        boolean ok() throws InterruptedException;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round; the
     * final assert checks once more, so a timeout fails the test.
     */
    private static void waitFor(Cond cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(cond.ok());
    }
}
