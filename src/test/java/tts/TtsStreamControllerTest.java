/*
 * Tests the streaming speech path of TtsPlaybackCoordinator against a local WebSocket server that
 * speaks a small JSON protocol. In the first test the server collects the text of each message. It
 * answers start with started and a token. On finish it sends the synthesized audio as a binary
 * frame, then finished, and the listener must see start then finish. In the second test every
 * message gets a Session not active error. The client must retry MAX_RETRY times, with its delays
 * run by the main looper, before reporting error. The shared latch is released by finish or by
 * error.
 */
package tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator;
import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.peltelin.driver.app.AppHostConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/** A streamed text is synthesized by the speech server piece by piece and the stream ends with its audio. */
@RunWith(RobolectricTestRunner.class)
public class TtsStreamControllerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * CopyOnWriteArrayList, because listener callbacks can arrive on threads other than the test
     * thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A count of one, released by the first finish or error; both tests wait on it.
     */
    private final CountDownLatch ended = new CountDownLatch(1);
    private final TtsListener listener = new TtsListener() {
        public void onStart(int id) { events.add("start"); }
        public void onFinish(int id) { events.add("finish"); ended.countDown(); }
        public void onError(int id) { events.add("error"); ended.countDown(); }
    };

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString())); // the app's hosts: this server
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void streamedPiecesReachTheSpeechServerAndTheStreamEnds() throws Exception {
        // Text fields of all received messages, joined in arrival order; a message without a text
        // field adds nothing.
        StringBuilder text = new StringBuilder();
        // enqueue serves a single upgrade, enough for one session; the retry test uses a
        // dispatcher so every reconnect is answered.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String message) {
                JSONObject event;
                try {
                    event = new JSONObject(message);
                } catch (JSONException e) {
                    // A malformed message throws on the server side instead of being skipped.
                    throw new IllegalStateException(e);
                }
                text.append(event.optString("text"));
                if ("start".equals(event.optString("event"))) {
                    ws.send("{\"event\":\"started\",\"token\":\"t1\"}");
                } else if ("finish".equals(event.optString("event"))) {
                    // The audio comes from everything collected, "turn " plus "left", and its
                    // binary frame is sent before the finished event.
                    ws.send(ByteString.of(SpeechSynthesizer.synthesize(text.toString())));
                    ws.send("{\"event\":\"finished\"}");
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answering the close with a close completes the WebSocket close handshake.
                ws.close(1000, null);
            }
        }));

        // The first piece is sent with startStream; appendStream and finishStream must use the id
        // it returns.
        int id = TtsPlaybackCoordinator.INSTANCE.startStream("turn ", false, "s1", "u1", listener);
        TtsPlaybackCoordinator.INSTANCE.appendStream(id, "left");
        TtsPlaybackCoordinator.INSTANCE.finishStream(id);

        // The whole exchange gets ten seconds; a timeout fails here, before the event list is
        // checked.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start", "finish"), events);
        // Shows that both pieces reached the server in order: "turn " and "left" join to "turn
        // left".
        assertEquals("turn left", text.toString());
    }

    @Test
    public void aSessionThatStaysInactiveEndsInAnErrorAfterTheRetries() throws Exception {
        List<String> starts = new CopyOnWriteArrayList<>();
        // A dispatcher answers every connection, so each retry opens a new socket that again gets
        // the error.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket ws, String message) {
                        // Every message is recorded; the count assertion below relies on each
                        // attempt sending exactly one message.
                        starts.add(message);
                        ws.send("{\"event\":\"error\",\"code\":5,\"message\":\"Session not active\"}");
                    }

                    @Override
                    public void onClosing(WebSocket ws, int code, String reason) {
                        ws.close(1000, null);
                    }
                });
            }
        });

        TtsPlaybackCoordinator.INSTANCE.startStream("turn left", false, "s1", "u1", listener);
        // Up to 50 rounds, each waiting 100 ms on the latch and then moving the main looper's
        // clock 100 ms, so about five seconds of both real and looper time for the retries to run
        // out.
        for (int i = 0; i < 50 && !ended.await(100, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the delayed retries
        }

        // The session never becomes active, so the listener sees only start and the final error,
        // and no finish.
        assertEquals(List.of("start", "error"), events);
        // One first attempt plus MAX_RETRY retries; for example, a MAX_RETRY of 2 would give 3
        // recorded messages.
        assertEquals(1 + TtsStreamController.MAX_RETRY, starts.size());
    }
}
