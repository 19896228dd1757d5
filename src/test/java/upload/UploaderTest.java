/*
 * Sends one UploadRequest through Uploader's handler as MSG_UPLOAD and captures the message
 * Uploader posts back to the caller's main-looper handler. A server answer with errno 0 comes back
 * with what 2, and one with errno 5 with what 3; both carry the request's id list as obj. A
 * request without a JSON body produces no callback.
 */
package upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Uploader posts a request's JSON body and reports the outcome with its ids to the caller's handler. */
@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    /**
     * Starts a new server for each call, so each upload gets only the one answer queued here;
     * returns null if no callback arrives within 500 rounds of idling plus a 10 ms sleep.
     */
    private Message upload(MockResponse answer, String jsonBody) throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(answer);
        final AtomicReference<Message> got = new AtomicReference<>();
        Handler callback = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // after handleMessage returns.
                got.set(Message.obtain(msg));
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        UploadRequest request = new UploadRequest(context, server.url("/u").toString());
        request.ids = Arrays.asList(3L, 4L);
        request.jsonBody = jsonBody;
        Uploader uploader = new Uploader(callback, server.url("/u").toString());
        // The request enters through Uploader's own handler, not a direct method call.
        uploader.getHandler().obtainMessage(Uploader.MSG_UPLOAD, request).sendToTarget();
        for (int i = 0; i < 500 && got.get() == null; i++) {
            // The main looper must be idled for the callback handler to receive the result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // With no body there may be no request at all, and takeRequest without a timeout would
        // block, so the body check is skipped.
        if (jsonBody != null) {
            assertEquals(jsonBody, server.takeRequest().getBody().readUtf8());
        }
        server.shutdown();
        return got.get();
    }

    @Test
    public void successAndServerErrnoReportTheIds() throws Exception {
        Message ok = upload(new MockResponse().setBody("{\"errno\":0}"), "{\"a\":1}");
        assertEquals(2, ok.what);
        assertEquals(Arrays.asList(3L, 4L), (List<?>) ok.obj);
        Message refused = upload(new MockResponse().setBody("{\"errno\":5,\"errmsg\":\"no\"}"), "{\"a\":1}");
        assertEquals(3, refused.what);
        assertEquals(Arrays.asList(3L, 4L), (List<?>) refused.obj);
    }

    @Test
    public void aRequestWithoutBodyIsDropped() throws Exception {
        // A request with a null body is dropped: no message reaches the callback, so the helper
        // returns null.
        assertEquals(null, upload(new MockResponse(), null));
    }
}
