/*
 * Sends a BlindCompareClient.compare to a local server and checks both the request and the
 * callback. The path must name dd_face_blindCompare and carry the token as a query parameter, and
 * the multipart body must name the face file. The server answers errno 100003 with a message, and
 * the callback must get onFailed with that code and message, not onSuccess.
 */
package uv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.security.diface.FppVerifyParamV5;
import com.didi.security.diface.FppVerifyResultV5;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import jalnovel.JalnoVel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The blind compare uploads the face file with the session's values; a non-zero errno is a failure. */
@RunWith(RobolectricTestRunner.class)
public class BlindCompareClientTest {
    @Test
    public void uploadsTheFileAndReportsTheServersRefusal() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{\"errno\":100003,\"errmsg\":\"not the same person\"}"));
        JalnoVel.setApiHost(server.url("/").toString());
        File face = File.createTempFile("face", ".jpg");
        // Three bytes are enough, because only the file name in the body is checked.
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        FppVerifyParamV5 p = new FppVerifyParamV5();
        p.token = "tk";
        p.sessionId = "s1";
        // A one-element array so the anonymous callback can store the outcome; it stays null until
        // a callback runs.
        String[] got = new String[1];
        new BlindCompareClient(RuntimeEnvironment.getApplication()).compare(p, face, new AbsHttpCallback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 result) {
                got[0] = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                got[0] = code + " " + message;
            }
        });
        // takeRequest without a timeout blocks until the compare's request arrives, so the request
        // has been sent before the polling starts.
        RecordedRequest req = server.takeRequest();
        // Polls up to 300 times at 10 ms, idling the main looper each round so that a callback
        // posted there can run.
        for (int i = 0; i < 300 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(req.getPath(), req.getPath().contains("/dd_face_blindCompare") && req.getPath().contains("token=tk"));
        assertTrue(req.getBody().readUtf8().contains("filename=\"" + face.getName() + "\""));
        // The callback joins code and message with a space, which shows that both reached it
        // unchanged.
        assertEquals("100003 not the same person", got[0]);
        server.shutdown();
    }
}
