/*
 * Checks AudioRecorder's start and stop under Robolectric's media shadows. Each listener callback
 * is recorded as a string in events, so the test can check that starting fires onStart once and
 * nothing else. Stopping must then return the recording's path inside the folder the recorder was
 * given, with an .amr suffix.
 */
package cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The one-key report's recorder records an AMR file in its folder once it has the audio focus. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void recordsIntoItsFolderAndStops() throws Exception {
        // Every MediaPlayer data source gets a 500 ms duration and no preparation delay, so a
        // player the recorder may use does not fail in Robolectric for lack of media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The folder is not created here; the recorder receives only its path.
        File dir = new File(activity.getFilesDir(), "report_audio");
        List<String> events = new ArrayList<>();
        AudioRecorder recorder = new AudioRecorder(dir.getPath(), new AudioRecorder.RecorderListener() {
            public void onError(MediaRecorder r, int i, int i2) { events.add("error"); }
            public void onException(Exception e) { events.add("exception " + e); }
            public void onInfo2(MediaRecorder r, int i, int i2) { events.add("info"); }
            public void onStart(MediaRecorder r) { events.add("start"); }
            public void onStop(MediaRecorder r) { events.add("stop"); }
        });

        recorder.initAndStart(activity);
        assertTrue(recorder.isRecording());
        // Exactly one event means no error, info or exception came before or after the start.
        assertEquals("[start]", events.toString());

        // stop(activity, false) returns the file path; the flag is passed as it stands.
        String path = recorder.stop(activity, false);
        assertFalse(recorder.isRecording());
        assertEquals(dir.getPath(), new File(path).getParent());
        assertTrue(path.endsWith(".amr"));
    }
}
