package yw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.TtsService;
import com.didi.speechsynthesizer.SpeechSynthesizer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tts.TtsModelFile;

/** A text spoken through the TTS service goes through the embedded synthesizer's queue and player whole. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedSynthesizerTest {

    @Test
    public void theTextsPcmReachesTheTrackWhole() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        CountDownLatch stopped = new CountDownLatch(1);
        TtsService tts = TtsService.getInstance();
        TtsService.TtsListener listener = new TtsService.TtsListener() {
            public void onStart(int id) { }
            public void onStop(int id) { stopped.countDown(); }
            public void onData(int id, byte[] data, int length) { played.write(data, 0, length); }
            public void onPause(int id) { }
            public void onResume(int id) { }
            public void onError(int id) { }
        };
        tts.addListener(listener);
        try {
            tts.speakText("t", tts.convertPriority(2), null, "ok go", null);
            assertTrue(stopped.await(10, TimeUnit.SECONDS));
            assertArrayEquals(SpeechSynthesizer.synthesize("ok go"), played.toByteArray());
        } finally {
            tts.removeListener(listener);
        }
    }

    @Test
    public void aDownloadedModelIsKeptInTheAppsFiles() throws Exception {
        byte[] model = "model bytes".getBytes("UTF-8");
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(model)));
        Application app = RuntimeEnvironment.getApplication();
        File kept = new File(app.getFilesDir(), ".tts/voice.dat");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("model bytes"));
            server.start();
            SpeechSynthesizer.newInstance(1, app, null);
            TtsModelFile item = new TtsModelFile("v", 0, Long.MAX_VALUE, "voice.dat", md5, 1);
            item.setUrl(server.url("/voice.dat").toString());
            EmbeddedSynthesizer.downloadFile(item, item.dataPath);
            for (int i = 0; i < 100 && !kept.exists(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertArrayEquals(model, Files.readAllBytes(kept.toPath()));
    }
}
