package yw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SynthesizerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ax.StreamingSynthesizer;
import ax.SynthesisParams;
import tts.AudioChunk;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's speech synthesizer speaks a text through its streaming synthesizer and offline player whole. */
@RunWith(RobolectricTestRunner.class)
public class DidiSpeechSynthesizerTest {

    @Test
    public void domainVoiceIsPlayedWhole() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        CountDownLatch finished = new CountDownLatch(1);
        SpeechSynthesizerListener listener = (SpeechSynthesizerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SpeechSynthesizerListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onSpeechProgressChanged")) played.write((byte[]) args[1], 0, (int) args[2]);
                    if (m.getName().equals("onSpeechFinish")) finished.countDown();
                    return null;
                });
        DidiSpeechSynthesizer synthesizer = DidiSpeechSynthesizer.getInstance(RuntimeEnvironment.getApplication(), "key", listener);
        synthesizer.synthesizeDomainVoice("turn right", null, listener);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertArrayEquals(SpeechSynthesizer.synthesize("turn right"), played.toByteArray());
    }

    @Test
    public void aNewContextStillPlaysTheSpeechWhole() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        CountDownLatch[] finished = {new CountDownLatch(1)};
        SpeechSynthesizerListener listener = (SpeechSynthesizerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SpeechSynthesizerListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onSpeechProgressChanged")) played.write((byte[]) args[1], 0, (int) args[2]);
                    if (m.getName().equals("onSpeechFinish")) finished[0].countDown();
                    return null;
                });
        DidiSpeechSynthesizer.getInstance(RuntimeEnvironment.getApplication(), "key", listener)
                .synthesizeDomainVoice("go", null, listener);
        assertTrue(finished[0].await(10, TimeUnit.SECONDS));
        played.reset();
        finished[0] = new CountDownLatch(1);

        DidiSpeechSynthesizer.getInstance(new ContextWrapper(RuntimeEnvironment.getApplication()), "key", listener)
                .synthesizeDomainVoice("turn left", null, listener);
        assertTrue(finished[0].await(10, TimeUnit.SECONDS));
        assertArrayEquals(SpeechSynthesizer.synthesize("turn left"), played.toByteArray());
    }

    @Test
    public void theLastChunkIsStoredBeforeTheSynthesisIsReportedFinished() {
        StreamingSynthesizer synthesizer = new StreamingSynthesizer(RuntimeEnvironment.getApplication(), new SynthesizerConfig());
        boolean[] completeAtFinish = new boolean[1];
        synthesizer.setSynthesisParams(new SynthesisParams() {
            public void onSynthesisData(Object source, byte[] data, boolean last, int speed) {
            }

            public void onComplete(Object source, int code, String text) {
                completeAtFinish[0] = synthesizer.isComplete();
            }
        });
        AudioChunk last = new AudioChunk();
        last.audioData = new byte[3200];
        last.index = -1;
        synthesizer.onAudioChunk(last);
        assertFalse(completeAtFinish[0]);
        assertArrayEquals(last.audioData, synthesizer.getChunk().audioData);
    }
}
