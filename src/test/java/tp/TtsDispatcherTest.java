/*
 * Exercises the TTS service from TtsService.getInstance, which must be a TtsDispatcher. Speech
 * requested through PagerServiceImpl must reach listeners in start, data, stop order and take
 * transient, ducking audio focus that is abandoned afterwards. A higher-priority request must
 * interrupt a lower one, and the speakText callback must hear how each request ended.
 */
package tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;

import com.didi.sdk.business.api.TtsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import h6.AudioFocusManager;
import ij.PagerServiceImpl;

/** The app's TTS service found by the lookup speaks through the task pool and tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class TtsDispatcherTest {

    /**
     * Listener callbacks come from other threads, hence the copy-on-write list; stopped releases
     * the test when onStop fires.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final TtsService.TtsListener listener = new TtsService.TtsListener() {
        public void onStart(int id) { events.add("start"); }
        public void onStop(int id) { events.add("stop"); stopped.countDown(); }
        // onData can fire many times per utterance, so only its first call is recorded, which
        // keeps the expected sequence at three entries.
        public void onData(int id, byte[] data, int length) { if (!events.contains("data")) events.add("data"); }
        public void onPause(int id) { }
        public void onResume(int id) { }
        public void onError(int id) { events.add("error"); }
    };

    @After
    public void tearDown() {
        // The service instance outlives the test, so the listener is removed and any speech still
        // queued is stopped.
        TtsService.getInstance().removeListener(listener);
        TtsService.getInstance().stopAll();
    }

    @Test
    public void pagerMessageIsSpokenThroughTheService() throws Exception {
        TtsService tts = TtsService.getInstance();
        assertTrue(tts instanceof TtsDispatcher);
        tts.addListener(listener);

        new PagerServiceImpl().playTts("new order", 0, "m1", null);

        // await returns false when 10 s pass without onStop, which fails the assertion.
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start", "data", "stop"), events);
        // other sounds were lowered while it spoke, and given back after
        ShadowAudioManager audio = shadowOf(
                AudioFocusManager.getInstance(RuntimeEnvironment.getApplication()).context.getSystemService(AudioManager.class));
        // The last focus request was transient with ducking, and an abandon of focus was recorded
        // after speaking.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, audio.getLastAudioFocusRequest().durationHint);
        assertNotNull(audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void higherPriorityInterruptsAndCallbackHearsTheEnd() throws Exception {
        TtsService tts = TtsService.getInstance();
        List<String> ends = new CopyOnWriteArrayList<>();
        // Each callback end counts down once, whether success, failure or cancel, so the latch
        // waits for both requests.
        CountDownLatch both = new CountDownLatch(2);
        TtsService.SpeakCallback cb = new TtsService.SpeakCallback() {
            public void onStart(int id) { }
            public void onSuccess(int id) { ends.add("ok:" + id); both.countDown(); }
            public void onFailed(int id) { ends.add("failed:" + id); both.countDown(); }
            public void onCancel(int id) { ends.add("cancel:" + id); both.countDown(); }
        };
        // convertPriority maps 2 and 9 to the service's priorities; the long sentence is still
        // speaking when the second request arrives.
        tts.speakText("a", tts.convertPriority(2), cb, "a long navigation sentence to be cut", null);
        // The 200 ms pause lets the first utterance start before the higher-priority request is
        // made.
        Thread.sleep(200);
        tts.speakText("b", tts.convertPriority(9), cb, "order", null);

        // The interrupted first request ends through onFailed rather than onCancel, ahead of the
        // second request's success.
        assertTrue(both.await(10, TimeUnit.SECONDS));
        // the end reaches the callback as a result, which carries no handle
        assertEquals(List.of("failed:0", "ok:0"), ends);
    }
}
