/*
 * Writes through each logger front end and reads the resulting files back from a temporary folder
 * made for each test. setUp clears the memory-mapped log manager and reinitialises the logging
 * context, so every test starts with fresh writers and default config aimed at its own folder.
 * logFile rebuilds the name a writer uses from log name, day and index. Rolling, retention and
 * backoff are driven by setting sizes and time fields on the writer objects instead of waiting.
 */
package com.didi.sdk.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.Logger2;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import app.logging.FileRetentionPolicy;
import app.logging.MmapLogManager;
import app.logging.ResilientFileOutputStream;
import app.logging.RollingFileWriter;
import logutil.LogFileUtils;

/**
 * Lines written through the app's loggers land in the files of the log they name, rolled by size
 * and day, kept for the configured days and total size, and retried with backoff after a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;

    @Before
    public void setUp() throws IOException {
        // Cleared so a manager from an earlier test is not reused.
        MmapLogManager.instance = null;
        // Turned on both here and in tearDown, since one test switches logging off and the switch
        // is static.
        LoggerSwitch.setLogEnabled(true);
        LoggingContext.init(RuntimeEnvironment.getApplication(), new LoggerConfig());
        dir = tmp.newFolder("logging");
        // Set after init so every writer in the test lands in the fresh folder.
        LoggingContext.setLogDir(dir);
    }

    @After
    public void tearDown() {
        LoggerSwitch.setLogEnabled(true);
    }

    private File logFile(String logName, long day, int index) {
        // Names follow text-<log>-<day>-<index>.log, with the day formatted by LogFileUtils.
        return new File(dir, "text-" + logName + "-" + LogFileUtils.formatDate(new Date(day)) + "-" + index + ".log");
    }

    private static String read(File f) throws IOException {
        // A missing file reads as empty, so the asserts report what was found instead of throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void logger2LineLandsInTheMainLogFile() throws IOException {
        Logger2.getInstance().info("OrderServing", "serving started");
        // Both getInstance() and l() write to the default log, and the exception's class and
        // message land in the text.
        Logger2.l().error("Pay", "failed", new IllegalStateException("no card"));

        String text = read(logFile(LoggerFactory.DEFAULT_LOG, System.currentTimeMillis(), 0));
        assertTrue(text, text.contains("INFO/OrderServing: serving started"));
        assertTrue(text, text.contains("ERROR/Pay: failed"));
        assertTrue(text, text.contains("IllegalStateException: no card"));
    }

    @Test
    public void factoryLoggerWritesToTheLogItNames() throws IOException {
        // The format takes the arguments; the line goes to the Carrot_Log file under tag Carrot,
        // not to the default log.
        LoggerFactory.getLogger("Carrot", "Carrot_Log").info("%s took %d ms", "scan", 12);
        dr.Logger.info("driver %s", "online");

        assertTrue(read(logFile("Carrot_Log", System.currentTimeMillis(), 0)).contains("INFO/Carrot: scan took 12 ms"));
        // dr.Logger writes to the default log under the tag theone.
        assertTrue(read(logFile(LoggerFactory.DEFAULT_LOG, System.currentTimeMillis(), 0)).contains("/theone: ["));
    }

    @Test
    public void foundationLoggerWritesAtTheLevelItsMethodNames() throws IOException {
        com.didi.sdk.foundation.logger.Logger logger = com.didi.sdk.foundation.logger.Logger.getInstance();
        logger.initWithConfig(new com.didi.sdk.business.api.LogConfig(RuntimeEnvironment.getApplication()));
        // Set again after initWithConfig so the lines land in this test's folder, whatever that
        // call configured.
        LoggingContext.setLogDir(dir);
        logger.errorTagged("Net", "timeout");
        logger.sendWarn("slow");

        String text = read(logFile(LoggerFactory.DEFAULT_LOG, System.currentTimeMillis(), 0));
        assertTrue(text, text.contains("ERROR/Net: timeout"));
        // sendWarn writes at WARN under the tag default.
        assertTrue(text, text.contains("WARN/default: slow"));
    }

    @Test
    public void linesBelowBothLevelsOrWhileSwitchedOffAreDropped() throws IOException {
        // Both the file and console levels are set to WARN.
        LoggingContext.getConfig().setFileLevel(Level.WARN).setConsoleLevel(Level.WARN);
        Logger2.getInstance().debug("T", "debug line");
        Logger2.getInstance().w("T", "warn line");
        // With the switch off, even an error is dropped.
        LoggerSwitch.setLogEnabled(false);
        Logger2.getInstance().error("T", "while off");

        String text = read(logFile(LoggerFactory.DEFAULT_LOG, System.currentTimeMillis(), 0));
        assertFalse(text.contains("debug line"));
        assertTrue(text.contains("warn line"));
        assertFalse(text.contains("while off"));
    }

    @Test
    public void fileRollsToTheNextIndexPastMaxSizeAndToANewFileTheNextDay() throws IOException {
        // A 10-byte limit: "first line" plus its newline is 11 bytes, so the second line rolls
        // over to index 1.
        LoggingContext.getConfig().setMaxFileSize(10);
        LogFileWriter writer = LogFileWriter.get("roll");
        RollingFileWriter policy = writer.getPolicy();
        policy.rollChecker = now -> false;
        long now = System.currentTimeMillis();

        writer.writeLine("first line");
        writer.writeLine("second line");
        assertEquals("first line\n", read(logFile("roll", now, 0)));
        assertEquals("second line\n", read(logFile("roll", now, 1)));

        // One second past the next roll time, the writer starts index 0 of a file dated that later
        // day.
        policy.fixedTime = policy.nextRollTime + 1000;
        writer.writeLine("next day");
        assertEquals("next day\n", read(logFile("roll", policy.fixedTime, 0)));
    }

    @Test
    public void retentionKeepsTheLastDaysWithinTheTotalSize() throws IOException {
        // Keeps at most 3 days and 25 bytes in total.
        LoggingContext.getConfig().setMaxRollCount(3).setMaxTotalSize(25);
        long now = System.currentTimeMillis();
        File today = write(logFile("a", now, 0), "0123456789", now);
        File todayOlder = write(logFile("b", now, 0), "0123456789", now - 60_000);
        File todayOldest = write(logFile("c", now, 0), "0123456789", now - 120_000);
        File twoDaysAgo = write(logFile("a", now - 2 * DAY, 0), "x", now - 2 * DAY);
        File fiveDaysAgo = write(logFile("a", now - 5 * DAY, 0), "x", now - 5 * DAY);
        File stray = write(new File(dir, "notes.txt"), "x", now);

        // Newest first, today's a and b make 20 bytes; c would bring the total to 30 and is
        // deleted. The 1-byte file from two days ago brings it to 21 and stays. The file from five
        // days ago falls outside the kept days, and notes.txt, which has no log name, is removed.
        new FileRetentionPolicy(dir).cleanup(new Date(now));

        assertTrue(today.exists());
        assertTrue(todayOlder.exists());
        assertFalse("over the total size", todayOldest.exists());
        assertTrue(twoDaysAgo.exists());
        assertFalse("older than the kept days", fiveDaysAgo.exists());
        assertFalse(stray.exists());
    }

    @Test
    public void failingStreamDropsWritesUntilItsBackoffHasPassed() throws IOException {
        File f = new File(dir, "backoff.log");
        ResilientFileOutputStream out = new ResilientFileOutputStream(f, true);
        // A failure starts the backoff.
        out.onWriteFailure(new IOException("disk full"));
        long now = System.currentTimeMillis();
        // Pins the backoff clock, so 'a' falls inside the backoff and is dropped.
        out.backoff.setTimestamp(now);
        out.write('a');
        // Moved 60 s later; only 'c' reaches the file, so 'b', the first write after the move,
        // does not land either.
        out.backoff.setTimestamp(now + 60_000);
        out.write('b');
        out.write('c');
        out.flush();
        out.close();

        assertEquals("c", read(f));
        assertNotNull(out.getFile());
    }

    /**
     * setLastModified is asserted because today's three files differ only in this time, and it
     * decides which of them is removed for size.
     */
    private static File write(File f, String text, long modified) throws IOException {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertTrue(f.setLastModified(modified));
        return f;
    }
}
