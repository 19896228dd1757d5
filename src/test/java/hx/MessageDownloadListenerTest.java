package hx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.didi.speechsynthesizer.download.DownloadException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fx.TaskListener;

@RunWith(RobolectricTestRunner.class)
public class MessageDownloadListenerTest {

    @Test
    public void eachQueuedProgressReportKeepsItsOwnValue() {
        final List<Long> reported = new ArrayList<>();
        TaskListener listener = new TaskListener() {
            public void onStarted() { }
            public void onBlockProgress(long total, long written) { }
            public void onProgress(long current, long total, int segmentIndex) { reported.add(current); }
            public void onError(DownloadException exception) { }
            public void onCancel() { }
            public void onComplete() { }
            public void onRetry() { }
            public void onPause() { }
        };
        MessageDownloadListener events = new MessageDownloadListener(new HandlerTaskExecutor(new Handler(Looper.getMainLooper())), listener);
        events.onProgress(10, 100, 0);
        events.onProgress(50, 100, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(10L, 50L), reported);
    }

    @Test
    public void aResumedDownloadIsNotReportedComplete() {
        final List<String> heard = new ArrayList<>();
        TaskListener listener = new TaskListener() {
            public void onStarted() { }
            public void onBlockProgress(long total, long written) { }
            public void onProgress(long current, long total, int segmentIndex) { }
            public void onError(DownloadException exception) { }
            public void onCancel() { }
            public void onComplete() { heard.add("complete"); }
            public void onRetry() { }
            public void onPause() { heard.add("pause"); }
        };
        MessageDownloadListener events = new MessageDownloadListener(new HandlerTaskExecutor(new Handler(Looper.getMainLooper())), listener);
        events.onPause();
        events.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("pause"), heard);
    }
}
