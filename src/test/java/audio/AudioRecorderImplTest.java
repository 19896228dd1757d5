/*
 * Records about 300 ms through AudioRecorderImpl and checks both the listener calls and the file
 * written. The test sets the callbacks, calls update with the cache folder, waits on the
 * recorder's executor, then starts and stops. The saved path comes back through the file callback,
 * and the status listener sees only start and stop. The file is then read back: first the AMR
 * header, then whole frames.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The trip recorder reads the microphone through AudioRecord, encodes AMR and saves one file per session in its cache folder. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderImplTest {

    @Test
    public void recordingIsEncodedToAnAmrFileOfTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The folder passed to update; the saved file is expected directly inside it.
        File cache = new File(context.getCacheDir(), "trip_audio");
        AudioRecorderImpl recorder = new AudioRecorderImpl(context, new File(context.getFilesDir(), "rec").getPath());
        // Copy-on-write lists, since callbacks may run on the recorder's threads while the test
        // reads them.
        List<String> saved = new CopyOnWriteArrayList<>();
        List<String> status = new CopyOnWriteArrayList<>();
        recorder.setFileCallback(new AudioRecorder.FileCallback() {
            public void onFileSaved(String path) { saved.add(path); }
            public void onFileCached(String path) { }
        });
        recorder.setStatusListener(new AudioRecorder.StatusListener() {
            public void onStart() { status.add("start"); }
            public void onResume() { status.add("resume"); }
            public void onPause() { status.add("pause"); }
            public void onStop() { status.add("stop"); }
        });
        // This cache path, not the rec path given to the constructor, is where the session file is
        // expected to land.
        recorder.update(null, "kf_hh_mixing", false, cache.getPath(), "trip");
        // Waits until an empty task submitted to the recorder's executor has run, so recording
        // starts only after the executor has got that far.
        recorder.executor.submit(() -> { }).get();

        recorder.startRecord();
        assertTrue(recorder.isRecording());
        // About 300 ms of input, which at 20 ms per frame gives several frames.
        Thread.sleep(300);
        recorder.stopRecord();
        // Runs the callbacks posted to the main looper, so onStop and onFileSaved have arrived
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "stop"), status);
        assertEquals(1, saved.size());
        File file = new File(saved.get(0));
        assertEquals(cache, file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals("#!AMR\n", new String(bytes, 0, 6));
        // whole 32-byte frames of 20 ms follow the header
        assertTrue(bytes.length > 6);
        // After the 6-byte header the length must divide exactly into 32-byte frames, so no frame
        // is cut short.
        assertEquals(0, (bytes.length - 6) % 32);
    }
}
