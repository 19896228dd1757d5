package y0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.foundation.rpc.RpcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.peltelin.driver.app.AppHostConfig;
import com.squareup.okhttp.internal.io.OkInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The multipart upload service, through the okhttp 2 stand-in, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    public static class Answer {
        int errno;
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void uploadsParamsAndStreamAsFormAndParsesTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString())); // the app's hosts: this server
        server.enqueue(new MockResponse().setBody("{\"errno\":7}"));
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> inner = new HashMap<>();
        inner.put("oid", "42");
        params.put("meta", inner);
        byte[] data = "stream bytes".getBytes(StandardCharsets.UTF_8);
        UploadRequest request = new UploadRequest.Builder().withUrl(server.url("/up").toString())
                .withFileName("rec.bin").withParams(params)
                .withStream(new OkInputStream(new ByteArrayInputStream(data), data.length));
        final AtomicReference<Answer> answer = new AtomicReference<>();
        UploadService service = new UploadService();
        service.upload(request, new RpcService.Callback<Answer>() {
            @Override
            public void onSuccess(Answer a) {
                answer.set(a);
            }

            @Override
            public void onFailure(IOException e) {
            }
        });

        assertEquals(7, await(answer).errno);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        String body = recorded.getBody().readUtf8();
        // Nested params are flattened into plain form fields.
        assertTrue(body, body.contains("name=\"oid\"\r\nContent-Length: 2\r\n\r\n42"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"rec.bin\"\r\nContent-Length: 12\r\n\r\nstream bytes"));
        service.release();
        server.shutdown();
    }

    @Test
    public void anEmptyAnswerIsAFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString())); // the app's hosts: this server
        server.enqueue(new MockResponse().setResponseCode(500));
        Map<String, Object> params = new HashMap<>();
        params.put("k", "v");
        UploadRequest request = new UploadRequest.Builder().withUrl(server.url("/up").toString())
                .withFileName("a.txt").withParams(params).withContent(new byte[]{1});
        final AtomicReference<IOException> failure = new AtomicReference<>();
        new UploadService().upload(request, new RpcService.Callback<Answer>() {
            @Override
            public void onSuccess(Answer a) {
            }

            @Override
            public void onFailure(IOException e) {
                failure.set(e);
            }
        });

        assertTrue(await(failure).getMessage().contains("Response code = 500"));
        server.shutdown();
    }

    public static class Reply extends com.didi.drivingrecorder.net.http.DataResponse<Object> {
    }

    @Test
    public void aResponseCallbackSubclassGetsTheParsedAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString())); // the app's hosts: this server
        server.enqueue(new MockResponse().setBody("{\"status\":7}"));
        UploadRequest request = new UploadRequest.Builder().withUrl(server.url("/up").toString())
                .withFileName("a.txt").withParams(new HashMap<String, Object>()).withContent(new byte[]{1});
        final AtomicReference<Reply> answer = new AtomicReference<>();
        new UploadService().upload(request, new ResponseCallback<Reply>() {
            @Override
            public void onSuccess(Reply reply) {
                answer.set(reply);
            }
        });

        assertEquals(7, await(answer).getStatus());
        server.shutdown();
    }
}
