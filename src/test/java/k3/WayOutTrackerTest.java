/*
 * Checks the event sent when a reroute reply arrives: its index, the result as 0 for false, and
 * the time between request and reply.
 */
package k3;

import static org.junit.Assert.assertEquals;

import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A reroute's reply is reported with the time since its request and the result as 1 or 0. */
public class WayOutTrackerTest {

    @Test
    public void replyIsReportedWithItsWait() {
        Omega.clearSentEvents();
        WayOutTracker tracker = new WayOutTracker();
        tracker.setIndex(3);
        // A false result is passed, so the event's result attribute must be 0.
        tracker.onReceive("r7", false, "20001");
        List<Omega.Event> sent = Omega.sentEvents();
        // The last sent event is taken, since constructing the tracker may have sent others first.
        Map<String, Object> attrs = sent.get(sent.size() - 1).getAllAttrs();
        assertEquals(WayOutTracker.PUB_MAP_NAVI_YAW_DRAWROUTE_BT, sent.get(sent.size() - 1).getEventId());
        assertEquals(3, attrs.get("idx"));
        assertEquals(0, attrs.get("result"));
        // The wait is read from the tracker's own two timestamps, so the check does not depend on
        // timing.
        assertEquals(tracker.receiveTime - tracker.triggerTime, attrs.get("diff_time"));
    }
}
