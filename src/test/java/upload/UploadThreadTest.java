/*
 * Runs UploadThread synchronously on the test thread against a local server. UploadRequest holds
 * the URL, the files and a listener. The thread sends them as a multipart/form-data request, gives
 * the response body to the listener, and records the total and sent byte counts on the request. An
 * error status is stored on the thread's delivery, and the listener is not called.
 */
package upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.anbase.downup.trans.TransInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The multipart upload thread against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UploadThreadTest {

    /**
     * Writes the text as UTF-8 into a new temp file and returns it; for ASCII text like the ones
     * used here, the byte count equals the string length.
     */
    private File file(String text) throws Exception {
        File f = File.createTempFile("upload", ".txt");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void uploadsFilesAsMultipartAndHandsOnTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        Context context = RuntimeEnvironment.getApplication();
        UploadRequest request = new UploadRequest(context, server.url("/upload").toString());
        File file = file("hello upload");
        request.addFile("log", file.getPath(), "a.txt", "text/plain");
        final AtomicReference<String> answer = new AtomicReference<>();
        request.setListener(answer::set);

        UploadThread thread = new UploadThread(context, new TransInfo(0), request);
        // run is called directly rather than start, so the upload has finished before the
        // assertions run.
        thread.run();

        assertEquals("{\"errno\":0}", answer.get());
        RecordedRequest recorded = server.takeRequest();
        // The header carries the boundary stored on the request, and the body's parts use the same
        // boundary.
        assertEquals("multipart/form-data; boundary=" + request.boundary, recorded.getHeader("Content-Type"));
        assertTrue("keep-alive".equalsIgnoreCase(recorded.getHeader("Connection")));
        String body = recorded.getBody().readUtf8();
        // The part header gives the field name, file name and content type, a blank line separates
        // it from the content, and the closing boundary ends with two dashes.
        assertTrue(body, body.contains("name=\"log\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nhello upload\r\n--"
                + request.boundary + "--"));
        // 12 is the byte length of "hello upload"; equal total and current counts mean the whole
        // file was counted as sent.
        assertEquals(12, request.mTotalBytes);
        assertEquals(12, request.mCurrentBytes);
        server.shutdown();
    }

    @Test
    public void serverErrorStopsWithItsCode() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setResponseCode(413));
        Context context = RuntimeEnvironment.getApplication();
        UploadRequest request = new UploadRequest(context, server.url("/upload").toString());
        // A null content type is passed here; this test only checks the failure path.
        request.addFile("log", file("x").getPath(), "x.txt", null);
        final AtomicReference<String> answer = new AtomicReference<>();
        request.setListener(answer::set);

        UploadThread thread = new UploadThread(context, new TransInfo(2), request);
        thread.run();

        // The 413 status is stored in getDelivery().status, and the listener never receives a
        // body.
        assertEquals(413, thread.getDelivery().status);
        assertNull(answer.get());
        // The server saw exactly one request, so the error was not retried.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }
}
