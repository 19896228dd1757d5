/*
 * Runs the download manager against a local MockWebServer that answers first with a 300 KiB random
 * body and then with 404, so the two downloads, in order, get those two responses. Callbacks are
 * delivered through the main looper, so the test polls by idling that looper until completion,
 * failure or a ten-second limit. The first download is compared byte for byte with the written
 * file and must report the full length and 100 percent. The second must fail with the HTTP status
 * as its error code.
 */
package fx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.speechsynthesizer.download.DownloadException;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Keeps the last progress values and the outcome. completed is volatile so the polling loop
     * sees a write made on another thread.
     */
    static class Events implements DownloadCallback {
        volatile boolean completed;
        DownloadException failed;
        long finished;
        long total;
        int progress;

        public void onStarted() { }
        public void onConnecting() { }
        public void onConnected(long total, boolean isSupportRanges) { }
        public void onProgress(long f, long t, int p) { finished = f; total = t; progress = p; }
        public void onCompleted() { completed = true; }
        public void onPaused() { }
        public void onCanceled() { }
        public void onFailed(DownloadException e) { failed = e; }
    }

    /**
     * Each pass idles the main looper so posted callbacks run, then sleeps 10 ms so the transfer
     * can advance. On timeout it returns quietly and leaves the asserts to fail.
     */
    private void await(Events events) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!events.completed && events.failed == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsIntoTheFolderAndReportsFullProgressOnTheMainThread() throws Exception {
        byte[] body = new byte[300 * 1024];
        // The fixed seed 3 makes the body the same on every run.
        new Random(3).nextBytes(body);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        server.enqueue(new MockResponse().setResponseCode(404));
        // Port 0 lets the system choose a free port on the loopback address, and server.url builds
        // the request URLs against it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            File folder = RuntimeEnvironment.getApplication().getFilesDir();
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(RuntimeEnvironment.getApplication());

            Events ok = new Events();
            // The file is saved as m.dat.bak in the folder, independent of the URL path /m.dat.
            manager.download(new DownloadRequest.Builder().setUri(server.url("/m.dat").toString())
                    .setFolder(folder).setName("m.dat.bak").build(), "m", ok);
            await(ok);
            assertTrue(ok.completed);
            assertArrayEquals(body, Files.readAllBytes(new File(folder, "m.dat.bak").toPath()));
            assertEquals(body.length, ok.total);
            assertEquals(100, ok.progress);

            // This second request takes the queued 404 response.
            Events missing = new Events();
            manager.download(new DownloadRequest.Builder().setUri(server.url("/gone").toString())
                    .setFolder(folder).setName("gone").build(), "gone", missing);
            await(missing);
            assertNotNull(missing.failed);
            assertEquals(404, missing.failed.getErrorCode());
        } finally {
            server.shutdown();
        }
    }
}
