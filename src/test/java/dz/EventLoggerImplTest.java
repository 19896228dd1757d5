/*
 * Checks that events logged through EventLoggerImpl reach a local JDK HttpServer through the
 * LogUpload singleton. The /log handler reads each body, answers 500 while the refusals counter
 * allows it, and otherwise keeps the body and its sign header. The test refuses the first flush,
 * flushes again, and checks that both events arrive in one batch signed with an HMAC-SHA256 of the
 * body.
 */
package dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logupload.LogUpload;

/**
 * Events logged through the event logger are uploaded in signed batches to the log server; a
 * batch the server refuses is sent again with the next flush.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerImplTest {
    private HttpServer server;
    /**
     * Copy-on-write lists because the server's handler thread adds while the test thread reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<String> signs = new CopyOnWriteArrayList<>();
    private final AtomicInteger refusals = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Copies the request body in 4096-byte chunks until the stream reports no more
                // data.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // getAndDecrement: with refusals at 1 the first request sees 1 and gets 500, the
                // next sees 0 and gets 200; later values go negative and keep giving 200.
                int code = refusals.getAndDecrement() > 0 ? 500 : 200;
                if (code == 200) {
                    // Only accepted batches are kept, so a refused body never shows up in bodies.
                    bodies.add(out.toString("UTF-8"));
                    signs.add(exchange.getRequestHeaders().getFirst("sign"));
                }
                // -1 sends the status with no response body.
                exchange.sendResponseHeaders(code, -1);
            }
            exchange.close();
        });
        server.start();
        // Points the shared uploader at this server's chosen port; tearDown clears it so later
        // tests do not upload here.
        LogUpload.getInstance().setUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @After
    public void tearDown() {
        LogUpload.getInstance().setUploadUrl(null);
        server.stop(0);
    }

    @Test
    public void loggedEventsAreUploadedSignedAndARefusedBatchIsResent() throws Exception {
        EventLoggerImpl logger = new EventLoggerImpl("biz", "tok", "s1", "key", "secret");
        logger.init();
        // Only the next upload request is refused.
        refusals.set(1);
        logger.logCodeEvent("face_start", 3);
        LogUpload.getInstance().flush().get(5, TimeUnit.SECONDS);
        // The refused batch leaves nothing accepted.
        assertTrue(bodies.isEmpty());

        logger.logEvent("face_done");
        LogUpload.getInstance().flush().get(5, TimeUnit.SECONDS);

        assertEquals(1, bodies.size());
        JSONObject body = new JSONObject(bodies.get(0));
        assertEquals("key", body.getString("appKey"));
        JSONArray logs = body.getJSONArray("logs");
        // Two logs in the accepted batch show the refused event was kept and sent with the second
        // one.
        assertEquals(2, logs.length());
        assertEquals("face_start", logs.getJSONObject(0).getString("eventId"));
        // eventDetail is itself a JSON string, here holding the code 3.
        assertEquals(3, new JSONObject(logs.getJSONObject(0).getString("eventDetail")).getInt("code"));
        // A plain logEvent carries an empty extra object and channel "1".
        assertEquals("{}", logs.getJSONObject(1).getString("extra"));
        assertEquals("1", logs.getJSONObject(1).getString("channel"));
        // The sign header must equal the HMAC of the exact body bytes received, keyed with the
        // logger's last constructor argument.
        assertEquals(sign("secret", bodies.get(0)), signs.get(0));
    }

    /**
     * HMAC-SHA256 over the UTF-8 body with the UTF-8 key, written as two lowercase hex digits per
     * byte, 64 characters in all.
     */
    private static String sign(String key, String body) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
