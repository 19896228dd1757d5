/*
 * Checks that asking for a missing voice model makes SpeechResManager download the URL listed in
 * the remote toggle, keeping the file only when its MD5 matches. fetch() queues the body and
 * writes the toggle, then asks for the resource with downloading allowed. It waits until the
 * request arrives and pumps the main looper for about 2.5 s so the download and its callbacks can
 * finish.
 */
package com.didi.speech.res;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.speech.res.store.TTSRes;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import h6.Md5Util;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A voice model the remote config lists is downloaded when asked for and missing; a wrong MD5 is not kept. */
@RunWith(RobolectricTestRunner.class)
public class SpeechResManagerTest {

    private File fetch(MockWebServer server, String body, String md5) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // The resource list is a JSON string nested inside the toggle params, hence the doubled
        // escaping. url points at this server and md5 is the digest to check against.
        Apollo.update("{\"toggles\":[{\"name\":\"Android_detect_res_download\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"resList\":\"[{\\\"type\\\":\\\"tts_voice\\\",\\\"url\\\":\\\"" + server.url("/res/tts_voice")
                + "\\\",\\\"md5\\\":\\\"" + md5 + "\\\"}]\"}}}]}");
        TTSRes res = SpeechResManager.Companion.getInstance().getTtsRes("tts_voice", true);
        // Blocks until the download request reaches the server, so the waiting loop starts only
        // after fetching began.
        server.takeRequest();
        // Fifty sleeps of 50 ms give the background download time to finish before the path is
        // read.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new File(res.getPath());
    }

    @Test
    public void missingModelIsDownloadedAndCheckedByMd5() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        byte[] model = "voice-model".getBytes(StandardCharsets.UTF_8);

        // The expected digest is computed from the very bytes the server sends, so the check must
        // pass.
        File file = fetch(server, "voice-model", Md5Util.toHex(java.security.MessageDigest.getInstance("MD5").digest(model), "", false));
        assertEquals("voice-model", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        file.delete();
        // The file was deleted, so the model is missing again. A digest that cannot match "broken"
        // must leave no file behind.
        assertEquals(false, fetch(server, "broken", "0123").exists());
        server.shutdown();
    }
}
