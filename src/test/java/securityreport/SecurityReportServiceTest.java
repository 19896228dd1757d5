/*
 * Checks the security report service returned by the service lookup: three touch events fed to its
 * touch reporter must reach SecurityLib as one touch report, ahead of the grab-order report.
 * Security tokens must also stay the same for one key and differ between keys.
 */
package securityreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.didi.sdk.business.api.ISecurityReportService;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import spi.ServiceLoader;

/** The security report service the start set up: a grab-order event carries the touch strokes before it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityReportServiceTest {

    @Test
    public void grabOrderGoesOutWithTheTouchStrokes() throws Exception {
        ISecurityReportService service = ServiceLoader.load(ISecurityReportService.class).get();
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, and event time advances by 40 ms each, so together
        // they form one down-move-up stroke from (100,200) to (180,320).
        service.getTouchReporter().reportTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        service.getTouchReporter().reportTouch(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 140, 260, 0));
        service.getTouchReporter().reportTouch(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 180, 320, 0));
        service.reportGrabOrder("o-77");

        List<String[]> reports = SecurityLib.reports();
        // Reports arrive asynchronously, so the loop polls every 10 ms for up to 200 rounds (about
        // 2 s) until at least two are recorded. If fewer arrive, reports.get(1) below throws
        // IndexOutOfBoundsException instead of a timeout failure.
        for (int i = 0; i < 200 && reports.size() < 2; i++) {
            Thread.sleep(10);
            reports = SecurityLib.reports();
        }
        // As these checks read each report array, index 0 holds the message type, 2 the event name
        // and 3 the payload. The touch payload must contain a strokes key, and the grab-order
        // payload is the order id itself.
        assertEquals(String.valueOf(SecurityMessage.TYPE_TOUCH), reports.get(0)[0]);
        assertTrue(reports.get(0)[3], reports.get(0)[3].contains("\"strokes\""));
        assertEquals("event_grab_order", reports.get(1)[2]);
        assertEquals("o-77", reports.get(1)[3]);
        assertEquals(service.getSecurityToken("n1"), service.getSecurityToken("n1"));
        assertNotEquals(service.getSecurityToken("n1"), service.getSecurityToken("n2"));
    }
}
