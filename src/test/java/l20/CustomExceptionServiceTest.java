/*
 * Drives CustomExceptionService and checks the events that Omega records as sent. It makes one
 * report before init, three with the same key after init(2), and one with a second key. Sending
 * finishes off the calling thread, so sentAfterWait polls the recorded list before the test checks
 * the order and attributes of the events.
 */
package l20;

import static org.junit.Assert.assertEquals;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import n20.ExceptionReporter;

/**
 * Custom exception reports reach the analytics server with their level, at most the configured
 * number of times per key, and not before the service is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExceptionServiceTest {
    @Before
    public void setUp() {
        // Omega keeps sent events in static state across tests, so the list is emptied before each
        // test.
        Omega.clearSentEvents();
    }

    /**
     * Polls up to 100 times every 20 ms, about 2 s, until the expected count appears, then waits
     * 100 ms more so that any extra event would also show up in the size check.
     */
    private static List<Omega.Event> sentAfterWait(int expected) throws InterruptedException {
        for (int i = 0; i < 100 && Omega.sentEvents().size() < expected; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        return Omega.sentEvents();
    }

    @Test
    public void reportsReachTheServerAtMostTheCapPerKey() throws Exception {
        CustomExceptionService service = new CustomExceptionService();
        // Sent before init, this report must be dropped rather than queued, which is why the first
        // event received is "boom 0".
        service.report("k", "before init", CustomExceptionLevel.ERROR, null, null);
        service.init(2);
        for (int i = 0; i < 3; i++) {
            service.report("k", "boom " + i, CustomExceptionLevel.CRITICAL, new IllegalStateException(),
                    Collections.singletonMap("oid", "42"));
        }
        service.report("other", "warned", CustomExceptionLevel.WARN, null, null);

        // Three events are expected: "boom 0" and "boom 1" for key k, with "boom 2" dropped
        // because the cap is 2, plus the warn report for key "other".
        List<Omega.Event> sent = sentAfterWait(3);
        assertEquals(3, sent.size());
        assertEquals(ExceptionReporter.EVENT_ID, sent.get(0).getEventId());
        assertEquals("boom 0", sent.get(0).getAllAttrs().get("message"));
        assertEquals("critical", sent.get(0).getAllAttrs().get("level"));
        assertEquals("42", sent.get(0).getAllAttrs().get("oid"));
        assertEquals("boom 1", sent.get(1).getAllAttrs().get("message"));
        assertEquals("warn", sent.get(2).getAllAttrs().get("level"));
    }
}
