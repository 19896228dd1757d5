/*
 * Inserts requests with priorities 1, 5 and 3 into the DatabaseManager queue, deletes one by id,
 * and reads the top two back through the asynchronous callback. Keys are set on JsonCodec before
 * the read. The returned body is then decrypted by hand with CipherUtils to show that it matches
 * the inserted JSON.
 */
package n40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.didichuxing.tracklib.cache.database.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import e50.CipherUtils;
import ic0.JsonCodec;

/** The security request queue: highest priority first, removal by request id, bodies handed out encrypted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    @Test
    public void topRequestsComeByPriorityAndBodiesAreEncrypted() throws Exception {
        RequestManager queue = DatabaseManager.getInstance();
        queue.init(RuntimeEnvironment.getApplication());
        // These two strings, each passed through md5Hex, are the values given to decryptAes below.
        JsonCodec.setKeys("secret", "key");
        queue.insertRequest(new Request("a", 1, "{\"n\":1}"));
        queue.insertRequest(new Request("b", 5, "{\"n\":2}"));
        queue.insertRequest(new Request("c", 3, "{\"n\":3}"));
        // With "c" removed, the top two by priority are "b" (5) and then "a" (1).
        queue.deleteRequestById("c");

        List<Request> top = await(cb -> queue.getTopRequests(2, cb));
        assertEquals(2, top.size());
        assertEquals("b", top.get(0).requestId);
        assertEquals("a", top.get(1).requestId);
        String body = top.get(0).json;
        // Bodies come out as "enc:" followed by Base64 without line wraps; substring(4) strips the
        // prefix.
        assertTrue(body.startsWith("enc:"));
        byte[] plain = CipherUtils.decryptAes(Base64.decode(body.substring(4), Base64.NO_WRAP),
                CipherUtils.md5Hex("secret"), CipherUtils.md5Hex("key"));
        assertEquals("{\"n\":2}", new String(plain, StandardCharsets.UTF_8));
        // A lookup by the deleted id must return an empty list, not null.
        assertEquals(0, await(cb -> queue.getRequestsById("c", cb)).size());
    }

    /**
     * Passes the call a callback that stores the list, then polls for up to 3 s while idling the
     * main looper; returns null on timeout.
     */
    private static List<Request> await(java.util.function.Consumer<RequestManager.Callback> call) throws InterruptedException {
        AtomicReference<List<Request>> ref = new AtomicReference<>();
        call.accept(ref::set);
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }
}
