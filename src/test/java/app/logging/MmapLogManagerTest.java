/*
 * Runs the logging stack against a temporary log folder. setUp and tearDown stop any write thread
 * and clear the manager singleton, so each test builds its own manager, and the helpers read
 * today's main log file. The tests cover flushing, draining a leftover buffer, and how the stored
 * switch and the remote toggle decide whether mmap writing runs.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.LoggingContext;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import logutil.LogFileUtils;

/**
 * Once the mmap writer runs, lines pass through a memory-mapped buffer before they reach the log
 * file; what a crashed run left in a buffer is moved into the file on the next start, and the
 * remote toggle turns the mmap writer off from the next start on.
 */
@RunWith(RobolectricTestRunner.class)
public class MmapLogManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File dir;

    @Before
    public void setUp() throws IOException, InterruptedException {
        context = RuntimeEnvironment.getApplication();
        stopWriteThread(); // the app's start runs one; it must not take this test's buffers
        // Clearing the singleton makes getInstance build a fresh manager inside the test.
        MmapLogManager.instance = null;
        LoggingContext.init(context, new LoggerConfig());
        dir = tmp.newFolder("logging");
        LoggingContext.setLogDir(dir);
        // An update with no toggles resets the remote config, so no toggle left over from an
        // earlier test applies.
        Apollo.update("{\"toggles\":[]}");
    }

    @After
    public void tearDown() throws InterruptedException {
        stopWriteThread();
        MmapLogManager.instance = null;
    }

    private static void stopWriteThread() throws InterruptedException {
        MmapWriteThread thread = MmapLogManager.instance == null ? null : MmapLogManager.instance.writeThread;
        if (thread != null) {
            // Waits at most one second after the interrupt; a thread still alive after that is
            // left running.
            thread.interrupt();
            thread.join(1000);
        }
    }

    private String mainLog() throws IOException {
        // The main log is named text-, then the default log name, the formatted date and -0.log. A
        // missing file reads as "", so contains checks simply fail.
        File f = new File(dir, "text-" + LoggerFactory.DEFAULT_LOG + "-" + LogFileUtils.formatDate(new Date()) + "-0.log");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    private String waitForMainLog(String part) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 seconds, for the text to appear.
        for (int i = 0; i < 100 && !mainLog().contains(part); i++) {
            Thread.sleep(50);
        }
        return mainLog();
    }

    @Test
    public void linesGoThroughTheMappedBufferAndReachTheFileOnFlush() throws Exception {
        MmapLogManager.getInstance().init(context);
        Logger2.getInstance().info("Home", "online via mmap");
        // The buffer lives in logging_mmap beside the log folder, not inside it.
        File buffer = new File(dir.getParentFile(), "logging_mmap/" + LoggerFactory.DEFAULT_LOG + ".mmap");
        for (int i = 0; i < 100 && !buffer.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(buffer.exists());
        assertFalse(mainLog().contains("online via mmap"));

        MmapLogManager.getInstance().addFlushAction();
        assertTrue(waitForMainLog("online via mmap").contains("INFO/Home: online via mmap"));
    }

    @Test
    public void whatACrashedRunLeftInABufferIsMovedIntoTheFile() throws Exception {
        File buffer = new File(dir.getParentFile(), "logging_mmap/" + LoggerFactory.DEFAULT_LOG + ".mmap");
        buffer.getParentFile().mkdirs();
        byte[] left = "left before the crash\n".getBytes(StandardCharsets.UTF_8);
        try (RandomAccessFile raf = new RandomAccessFile(buffer, "rw")) {
            // writeInt stores the length 22 as four big-endian bytes ahead of the text, which is
            // the layout the drain below reads back.
            raf.writeInt(left.length);
            raf.write(left);
        }
        // This thread is never started and has its own queue, so drain runs synchronously on the
        // test thread.
        MmapWriteThread thread = new MmapWriteThread(new ConcurrentLinkedQueue<>());
        com.didi.sdk.logging.logger2.action.TextWriteAction action = new com.didi.sdk.logging.logger2.action.TextWriteAction();
        action.log = "after the restart";
        action.setMmapId(LoggerFactory.DEFAULT_LOG);
        thread.queue.add(action);
        thread.drain();

        // The file holds exactly the leftover text, so the queued line does not reach it in this
        // drain.
        assertEquals("left before the crash\n", mainLog());
    }

    @Test
    public void storedSwitchOffDisablesMmapForOneStartAndTheToggleTurnsItOff() throws Exception {
        context.getSharedPreferences("logging_switch", Context.MODE_PRIVATE).edit().putBoolean("mmap_switch", false).commit();
        MmapLogManager manager = MmapLogManager.getInstance();
        manager.init(context);
        assertFalse(manager.isEnabled());
        assertNull(manager.writeThread);
        Logger2.getInstance().info("Home", "written directly");
        // Checked at once, without waiting, because with mmap off the line is written to the file
        // directly.
        assertTrue(mainLog().contains("written directly"));
        // With a default of false this passes only if init stored true, so the stored off switch
        // lasts for one start.
        assertTrue(context.getSharedPreferences("logging_switch", Context.MODE_PRIVATE).getBoolean("mmap_switch", false));

        Apollo.update("{\"toggles\":[{\"name\":\"logging_mmap_write\",\"allow\":0}]}");
        // With a default of true this passes only if the toggle stored false, which turns mmap off
        // from the next start.
        assertFalse(context.getSharedPreferences("logging_switch", Context.MODE_PRIVATE).getBoolean("mmap_switch", true));
    }
}
