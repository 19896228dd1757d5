/*
 * Speaks one text through the shared TtsService and checks that the bytes its listener receives in
 * onData equal SpeechSynthesizer.synthesize for the same text. onStop counts down the latch that
 * the test waits on for up to ten seconds.
 */
package yw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.TtsService;
import com.didi.speechsynthesizer.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        // TtsService is one shared instance, so the listener is removed in the finally block;
        // otherwise it would keep receiving later speech.
        tts.addListener(listener);
        try {
            // convertPriority turns the plain number 2 into the priority value that speakText
            // takes.
            tts.speakText("t", tts.convertPriority(2), null, "ok go", null);
            assertTrue(stopped.await(10, TimeUnit.SECONDS));
            assertArrayEquals(SpeechSynthesizer.synthesize("ok go"), played.toByteArray());
        } finally {
            tts.removeListener(listener);
        }
    }
}
