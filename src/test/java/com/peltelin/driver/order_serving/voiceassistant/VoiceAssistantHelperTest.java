/*
 * Feeds synthesized speech into the shadowed microphone and checks that a task from
 * VoiceAssistantHelper.INSTANCE reports the words through its callback. The audio source copies
 * the synthesized samples and then pads with silence. The callback puts results and errors on a
 * blocking queue that the test waits on. The task is released afterwards, and tearDown removes the
 * audio source so later tests don't read from it.
 */
package com.peltelin.driver.order_serving.voiceassistant;

import static org.junit.Assert.assertEquals;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback;
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The in-trip assistant task listens through the voice assistant and hands the words heard to the serving page. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantHelperTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void wordsSpokenToTheMicrophoneReachTheTask() throws Exception {
        // The synthesizer's bytes are read as little-endian 16-bit samples, the form that
        // AudioRecord's short reads deliver.
        ShortBuffer speech = ByteBuffer.wrap(SpeechSynthesizer.synthesize("go home"))
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                // Each read copies what is left of the speech, zeroes the rest and always reports
                // the full size, so after the speech runs out the recognizer keeps getting
                // silence. For example, with 100 samples left and size 320, 100 are copied, 220
                // are zeroed and 320 is returned.
                int n = Math.min(size, speech.remaining());
                speech.get(data, off, n);
                Arrays.fill(data, off + n, off + size, (short) 0);
                return size;
            }
        });
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        IAssistantRecognizeTask task = VoiceAssistantHelper.INSTANCE.createTask(new IAssistantRecognizeCallback() {
            public void onRecognized(String words) { heard.add(words); }
            // Errors go on the same queue as words, so a failure shows up as "error <code>" in the
            // assertion rather than as a timeout.
            public void onError(int code) { heard.add("error " + code); }
        });

        // poll returns null if nothing is heard within ten seconds.
        assertEquals("go home", heard.poll(10, TimeUnit.SECONDS));
        VoiceAssistantHelper.INSTANCE.releaseTask(task);
    }
}
