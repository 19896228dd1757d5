/*
 * A plain JUnit test on the session singleton: init, three frames with different states, then a
 * cancel, after which the report appears in the bury point's last result map.
 */
package we;

import static org.junit.Assert.assertEquals;

import com.didi.safety.onesdk.business.BuryPoint;

import org.junit.Test;

import result.ResultCode;

/** A session's statistics: frames counted by state, a cancel reports an interrupt, only once per init. */
public class DetectSessionTest {
    @Test
    public void countsFramesAndReportsOnce() {
        BuryPoint buryPoint = new BuryPoint();
        DetectSession session = DetectSession.getInstance();
        session.init(2, true, null, buryPoint);
        session.onDetect(2);
        // Frame states 2, -1 and 0 each add one to a different counter, as the three asserts of 1
        // show.
        session.onDetect(-1);
        session.onDetect(0);
        session.report(ResultCode.USER_CANCEL, null);
        assertEquals("interrupt", buryPoint.lastDetectResult.get("detectResult"));
        assertEquals(1, buryPoint.lastDetectResult.get("noFace"));
        assertEquals(1, buryPoint.lastDetectResult.get("tooFarCount"));
        assertEquals(1, buryPoint.lastDetectResult.get("fallbackState"));

        // After the first report, a success report within the same init changes nothing, and the
        // result stays interrupt.
        session.markPassed();
        session.report(ResultCode.SUCCESS, null);
        assertEquals("interrupt", buryPoint.lastDetectResult.get("detectResult"));
    }
}
