/*
 * Checks VoiceViewHelper end to end. ShadowAudioRecord is fed PCM that SpeechSynthesizer made for
 * "turn left", and the voice view is added to the activity's decor view. A tap on the mic starts
 * listening, and the recognized words must reach both the callback and the view's text.
 * detachVoiceView must then remove the layout. tearDown clears the audio source so it does not
 * carry into other tests.
 */
package d6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.map.sdk.assistant.R;
import com.didi.speechsynthesizer.SpeechSynthesizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The voice view put on a page listens when its microphone is tapped and shows the words heard. */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewHelperTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void tapListensAndShowsTheWords() throws Exception {
        // The synthesized bytes are read as little-endian 16-bit samples.
        ShortBuffer speech = ByteBuffer.wrap(SpeechSynthesizer.synthesize("turn left"))
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                // Each read copies the samples that remain and pads the rest with zeros. It always
                // reports the full size, so once the speech runs out the recorder hears silence
                // instead of an end of data.
                int n = Math.min(size, speech.remaining());
                speech.get(data, off, n);
                Arrays.fill(data, off + n, off + size, (short) 0);
                return size;
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // The flags, 0 and "nav" are passed as they stand.
        VoiceViewHelper.showVoiceView(activity, false, false, false, 0, "nav", new VoicePresenter.Callback() {
            public void onResult(String words) { heard.add(words); }
            public void onError(int code) { heard.add("error " + code); }
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        decor.findViewById(R.id.ddvoice_mic).performClick();
        String words = null;
        // Each round runs 100 ms of main-looper time, then waits up to 100 ms in real time. This
        // gives results from the looper and from other threads a chance to arrive, and 100 rounds
        // cap the wait.
        for (int i = 0; i < 100 && words == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            words = heard.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("turn left", words);
        assertEquals("turn left", ((TextView) decor.findViewById(R.id.ddvoice_text)).getText().toString());

        VoiceViewHelper.detachVoiceView(decor);
        // After detaching, the voice layout's id is no longer found under the decor view.
        assertNull(decor.findViewById(R.id.ddvoice_layout_id));
    }
}
