/*
 * Starts a surface recorder with a 1280×721 config and a scale of 0.5. It then checks the config's
 * adjusted size, the output file, and what finishRecording returns on each call.
 */
package com.didi.safety.jalnovel.mediacodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import videoconfig.VideoEncodeConfig;

/** A recording scales the turned camera size to even sides and ends in its MP4 file. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceVideoRecorderTest {
    @Test
    public void recordingScalesTheSizeAndFinishesInItsFile() {
        Application app = RuntimeEnvironment.getApplication();
        VideoEncodeConfig config = new VideoEncodeConfig();
        config.videoWidth = 1280;
        config.videoHeight = 721;
        SurfaceVideoRecorder recorder = new SurfaceVideoRecorder(config, new GLSurfaceView(app), false);
        String path = new File(app.getFilesDir(), "v.mp4").getPath();
        recorder.startRecording(app, 1, path, 0.5f, "sn");
        // Turning swaps the sides to 721×1280, and scaling by 0.5 gives 360.5×640; rounding to an
        // even side gives 360×640.
        assertEquals(360, config.getVideoWidth());
        assertEquals(640, config.getVideoHeight());
        // The output file exists as soon as startRecording returns.
        assertTrue(new File(path).exists());
        assertEquals(path, recorder.finishRecording());
        // A second finish returns null, so the path is handed back only once.
        assertNull(recorder.finishRecording());
    }
}
