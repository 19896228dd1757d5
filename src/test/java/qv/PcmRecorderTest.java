package qv;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import audio.PcmFeed;

import com.didi.security.diaudio.model.DiAudioGuideResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xf.GuideManager;

/** While a recorder shares its feed, the PCM recorder reads it and ends with a WAV of what it heard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcmRecorderTest {

    @Test
    public void sharedFeedBecomesWav() {
        List<PcmFeed.PcmListener> readers = new ArrayList<>();
        // The provider keeps the listeners in a list, so the case can see the recorder register
        // and can call it directly.
        GuideManager.getInstance().setFeed(new PcmFeed.PcmProvider() {
            public void addListener(PcmFeed.PcmListener l) { readers.add(l); }
            public void removeListener(PcmFeed.PcmListener l) { readers.remove(l); }
        });
        // A one-element array lets the anonymous callback store the "path source" string it is
        // given.
        String[] wav = new String[1];
        PcmRecorder recorder = new PcmRecorder(RuntimeEnvironment.getApplication(), new DiAudioGuideResult.Recording(),
                new PcmRecorder.RecorderCallback() {
                    public void onWavReady(String path, int source, ArrayList<Double> volumes) { wav[0] = path + " " + source; }
                    public void onEmpty(int code, int source) { }
                    public void onError(String message, int source) { }
                });
        recorder.startRecording();
        // One chunk of 640 zero bytes, with its length passed alongside.
        readers.get(0).onPcm(new byte[640], 640);
        recorder.stopAndFinish();
        GuideManager.getInstance().setFeed(null);
        // stopAndFinish has removed the recorder's listener from the feed, leaving the list empty.
        assertEquals(0, readers.size());
        // 684 bytes: a 44-byte WAV header followed by exactly the 640 PCM bytes heard.
        assertEquals(44 + 640, new File(wav[0].split(" ")[0]).length());
        // The source reported with the WAV, the second field of the stored string, is 2.
        assertEquals("2", wav[0].split(" ")[1]);
    }
}
