/*
 * Runs TtsRequestThread against a local mock server. A multipart reply is split at its boundary:
 * the JSON part fills the audio response's serial number and index, and the bytes before the
 * closing boundary become the audio data. A non-200 status is what executeRequest returns.
 */
package network;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP TTS request against a server on this machine (the test points the request at it). */
@RunWith(RobolectricTestRunner.class)
public class TtsRequestThreadTest {

    /**
     * Builds the request with the form text tex=hi as its body. Its HttpPost is then pointed at
     * the mock server's /tts path.
     */
    private TtsRequestThread request(MockWebServer server) throws Exception {
        TtsRequestThread t = new TtsRequestThread(RuntimeEnvironment.getApplication(), 7, new StringEntity("tex=hi"), null, null);
        t.httpPost.setURI(URI.create(server.url("/tts").toString()));
        return t;
    }

    @Test
    public void multipartReplyGivesJsonFieldsAndAudio() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "multipart/mixed; boundary=B")
                    .setBody("--B\r\n{\"err_no\":0,\"sn\":\"s1\",\"idx\":2,\"percent\":50}\r\n--BPCM--B--"));
            TtsRequestThread t = request(server);
            // -9 shows that the listener never ran. run is called directly on this thread, and the
            // listener's code is read once it returns.
            int[] result = {-9};
            t.setListener(r -> result[0] = r);
            t.run();
            assertEquals(0, result[0]);
            assertEquals("s1", t.audioResponse.serialNumber);
            assertEquals(2, t.audioResponse.index);
            // In the body, "PCM" lies between the second boundary and the closing "--B--", so
            // those three bytes are the audio.
            assertEquals("PCM", new String(t.audioResponse.audioData, "utf-8"));
            // The body the server received is the entity's text, unchanged.
            assertEquals("tex=hi", server.takeRequest().getBody().readUtf8());
        }
    }

    @Test
    public void non200StatusIsTheResult() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(503));
            assertEquals(503, request(server).executeRequest());
        }
    }
}
