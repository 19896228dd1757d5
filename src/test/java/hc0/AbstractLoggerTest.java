/*
 * Checks the line format of AbstractLogger by capturing each print call as the level followed by
 * the formatted message. Each line is the tag, then the message with its placeholders filled in
 * order. A null message prints as nothing after the tag, and LogManager forwards to the logger
 * installed with setLogger.
 */
package hc0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kuaidadi.dss.log.LogLevel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of the dss logger stack: tag, message with its "{}" filled in order, and a throwable in
 * angle brackets followed by its stack trace, printed at the call's level.
 */
public class AbstractLoggerTest {
    private final List<String> printed = new ArrayList<>();

    private final AbstractLogger logger = new AbstractLogger() {
        @Override
        public void print(LogLevel logLevel, Object message) {
            printed.add(logLevel + " " + message);
        }
    };

    @Test
    public void linesCarryTagFilledPlaceholdersAndThrowable() {
        logger.setTag("dss");
        logger.info("a{}b{}", 1, 2);
        logger.warn((Object) null);
        logger.error("failed", new IllegalStateException("x"));
        // The logger is installed after the direct calls, so only the last line goes through
        // LogManager.
        LogManager.setLogger(logger);
        LogManager.info("via {}", "manager");

        assertEquals("INFO dss a1b2", printed.get(0));
        assertEquals("WARN dss ", printed.get(1));
        assertTrue(printed.get(2).startsWith("ERROR dss failed <java.lang.IllegalStateException: x>java.lang.IllegalStateException: x"));
        assertEquals("INFO dss via manager", printed.get(3));
    }
}
