package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import db.DownloadDao;
import db.DownloadData;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private static final byte[] TINY = {4, 2};
    private final byte[] body = new byte[64 * 1024 + 7];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean failRanges;
    private volatile boolean ignoreRanges;
    private MockWebServer server;
    private Context context;
    private DownloadDao dao;
    private String url;

    private final Result result = new Result();

    static class Result implements DownloadCallback {
        File file;
        Throwable error;
        int reason;
        int lastProgress;

        public void onSuccess(File f) { file = f; }
        public void onFailure(Throwable t, int r) { error = t; reason = r; }
        public void onProgress(int p) { lastProgress = p; }
        public void onCancel() { }
    }

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] body = request.getPath().endsWith("/tiny") ? TINY : FileManagerTest.this.body;
                if (request.getPath().endsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", body.length);
                }
                String range = request.getHeader("Range");
                ranges.add(range);
                if (failRanges) {
                    return new MockResponse().setResponseCode(500);
                }
                if (ignoreRanges) {
                    return new MockResponse().setBody(new Buffer().write(body));
                }
                String[] se = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(se[0]);
                int end = Integer.parseInt(se[1]);
                return new MockResponse().setResponseCode(206)
                        .setBody(new Buffer().write(body, start, end - start + 1));
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        url = server.url("/pkg.apk").toString();
        context = RuntimeEnvironment.getApplication();
        dao = new DownloadDao(context);
        FileStoreFactory.getInstance().init(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private FileManager manager(int threads) {
        return new FileManager.Builder().setContext(context).setDownloadDao(dao).setThreadCount(threads).build();
    }

    private void await() throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (result.file == null && result.error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsInSegmentsIntoTheStoreAndDropsTheRecords() throws Exception {
        FileManager fm = manager(3);
        fm.download(new DownloadRequest(url, "full.apk", result));
        await();

        assertNotNull(String.valueOf(result.error), result.file);
        assertArrayEquals(body, Files.readAllBytes(result.file.toPath()));
        assertEquals(3, ranges.size());
        assertEquals(100, result.lastProgress);
        assertTrue(dao.get(url).isEmpty());
        assertEquals(result.file, fm.getDownloadedFile("full.apk"));
        fm.release();
    }

    @Test
    public void resumesFromThePartialFileAndItsRecord() throws Exception {
        File partial = FileStoreFactory.getInstance().createDownloadFile("resume.apk");
        int saved = 40000;
        try (RandomAccessFile raf = new RandomAccessFile(partial, "rw")) {
            raf.write(body, 0, saved);
        }
        DownloadData record = DownloadData.create(url, 0, body.length - 1, 0, body.length);
        record.progress = saved;
        dao.save(record);

        FileManager fm = manager(1);
        fm.download(new DownloadRequest(url, "resume.apk", result));
        await();

        assertNotNull(String.valueOf(result.error), result.file);
        assertEquals(Collections.singletonList("bytes=" + (saved - 1) + "-" + (body.length - 1)), ranges);
        assertArrayEquals(body, Files.readAllBytes(result.file.toPath()));
        assertTrue(dao.get(url).isEmpty());
        fm.release();
    }

    @Test
    public void aServerThatIgnoresTheRangeStillGivesTheWholeFile() throws Exception {
        ignoreRanges = true;
        FileManager fm = manager(3);
        fm.download(new DownloadRequest(url, "norange.apk", result));
        await();

        assertNotNull(String.valueOf(result.error), result.file);
        assertArrayEquals(body, Files.readAllBytes(result.file.toPath()));
        fm.release();
    }

    @Test
    public void aFailedSegmentReportsOnceAndKeepsItsRecord() throws Exception {
        failRanges = true;
        FileManager fm = manager(2);
        fm.download(new DownloadRequest(url, "fail.apk", result));
        await();

        assertNotNull(result.error);
        assertEquals(1, result.reason);
        List<DownloadData> records = dao.get(url);
        assertEquals(2, records.size());
        assertEquals(body.length / 2, records.get(1).start);
        fm.release();
    }

    @Test
    public void aFileShorterThanTheThreadCountStillCompletes() throws Exception {
        String tiny = server.url("/tiny").toString();
        FileManager fm = manager(3);
        fm.download(new DownloadRequest(tiny, "tiny.bin", result));
        await();

        assertNotNull(String.valueOf(result.error), result.file);
        assertArrayEquals(TINY, Files.readAllBytes(result.file.toPath()));
        assertEquals(Collections.singletonList("bytes=0-1"), ranges);
        fm.release();
    }

    @Test
    public void aMissingFileFailsWithoutSuccess() throws Exception {
        FileManager fm = manager(2);
        fm.download(new DownloadRequest(server.url("/missing").toString(), "missing.apk", result));
        await();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result.file);
        assertEquals(1, result.reason);
        fm.release();
    }

    @Test
    public void segmentsFinishingTogetherReportOneSuccess() throws Exception {
        FileStoreFactory store = FileStoreFactory.getInstance();
        store.createDownloadFile("two.apk");
        DownloadRequest request = new DownloadRequest(url, "two.apk", result);
        DownloadCoordinator coordinator = new DownloadCoordinator(request, 2, 2, store);
        coordinator.start(request);
        coordinator.start(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result.file);
        assertNull(result.error);
    }

    @Test
    public void aSegmentStoppedByAnotherFailureLeavesTheQueue() throws Exception {
        DownloadQueue queue = new DownloadQueue(1, new DefaultHttpConnection.DefaultFactory(), dao, context);
        queue.start();
        DownloadRequest request = new DownloadRequest(url, "stopped.apk", result);
        request.setDownloadData(DownloadData.create(url, 0, 9, 0, 10));
        request.setEnd(9);
        DownloadCoordinator coordinator = new DownloadCoordinator(request, 1, 10, FileStoreFactory.getInstance());
        coordinator.failed = true;
        request.setCoordinator(coordinator);

        queue.add(request);
        queue.executor.shutdown();
        assertTrue(queue.executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS));
        assertFalse(queue.contains(request));
    }

    @Test
    public void aDoubleTapStillEndsWithTheFinishedFile() throws Exception {
        FileManager fm = manager(3);
        fm.download(new DownloadRequest(url, "double.apk", result));
        fm.download(new DownloadRequest(url, "double.apk", result));
        await();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.error);
        assertNotNull(result.file);
        assertArrayEquals(body, Files.readAllBytes(result.file.toPath()));
        fm.release();
    }

    private static void awaitBoth(Result first, Result second) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while ((first.file == null && first.error == null || second.file == null && second.error == null)
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Two downloads asked for before the first one's background step runs. */
    private Result downloadTwo(FileManager fm, String name, String firstUrl, String secondUrl) throws Exception {
        final List<Runnable> steps = new ArrayList<>();
        fm.executor = steps::add;
        Result second = new Result();
        fm.download(new DownloadRequest(firstUrl, name + "1", result));
        fm.download(new DownloadRequest(secondUrl, name + "2", second));
        Thread runner = new Thread(() -> steps.forEach(Runnable::run));
        runner.start();
        runner.join();
        awaitBoth(result, second);
        return second;
    }

    @Test
    public void aSecondDownloadAskedForBeforeTheFirstStartsGetsItsOwnFile() throws Exception {
        FileManager fm = manager(1);
        Result second = downloadTwo(fm, "own", url, server.url("/tiny").toString());

        assertNotNull(String.valueOf(result.error), result.file);
        assertArrayEquals(body, Files.readAllBytes(result.file.toPath()));
        assertNotNull(String.valueOf(second.error), second.file);
        assertArrayEquals(TINY, Files.readAllBytes(second.file.toPath()));
        fm.release();
    }

    @Test
    public void aFirstDownloadThatFailsIsReportedToItsOwnCallback() throws Exception {
        FileManager fm = manager(1);
        Result second = downloadTwo(fm, "report", server.url("/missing").toString(), server.url("/tiny").toString());

        assertEquals(1, result.reason);
        assertNull(second.error);
        assertNotNull(second.file);
        fm.release();
    }
}
