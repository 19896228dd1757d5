/*
 * Drives SlicerDelegate with a PCM source that yields 5000 bytes and a slice size of 2000, and
 * records the file events passed on by FileSliceListenerWrapper. Each slice is reported as created
 * and then sliced with its file length, so the expected sequence is 2000, 2000 and 1000 bytes. The
 * completion listener releases a latch so the test waits for the last slice.
 */
package eg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import audio.PcmFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xf.AudioSliceCallback;

/** The slicer cuts its source's PCM into files of the options' size; the wrapper hands each file event on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlicerDelegateTest {

    @Test
    public void sourceIsCutIntoSliceFiles() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        FileSliceListenerWrapper wrapper = new FileSliceListenerWrapper();
        wrapper.setCallback(new AudioSliceCallback() {
            // The slice event records the written file's length, read from disk.
            public void onAudioFileSliced(String path) { events.add("sliced " + new File(path).length()); }
            public void onAudioFileCreated(String path) { events.add("created"); }
        });
        // An array so the lambda can count down the bytes still to give.
        int[] left = {5000};
        CountDownLatch done = new CountDownLatch(1);
        PcmFeed.Options options = new PcmFeed.Options();
        options.sliceBytes = 2000;
        SlicerDelegate slicer = new SlicerDelegate();
        slicer.setOutputPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "slices").getPath());
        slicer.setOptions(options);
        slicer.setFileSliceListener(wrapper);
        slicer.setCompletionListener(done::countDown);
        // Returns at most the requested length from what is left and -1 once none remains; 5000
        // bytes read in large chunks end as 2000, 2000 and 1000 bytes of slices.
        slicer.setPcmSource((buf, off, len) -> {
            int n = Math.min(len, left[0]);
            left[0] -= n;
            return n == 0 ? -1 : n;
        });
        slicer.prepare();
        slicer.start();
        // The wait result is not checked; on a timeout the list comparison reports the shortfall.
        done.await(5, TimeUnit.SECONDS);
        assertEquals(List.of("created", "sliced 2000", "created", "sliced 2000", "created", "sliced 1000"), events);
    }
}
