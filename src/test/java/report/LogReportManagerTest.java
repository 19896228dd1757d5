package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.greatwall.frame.report.LogReportParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import params.InitParams;

/**
 * The verification SDK's reports reach the log server with the session's ids and the device
 * facts; the first one says the SDK was entered.
 */
@RunWith(RobolectricTestRunner.class)
public class LogReportManagerTest {
    @Test
    public void reportsCarryTheSessionAndDeviceFacts() throws Exception {
        LogReportManager manager = LogReportManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), new InitParams("tok", "g-1", "app"));
        manager.reportCode("verify_result", 3);

        List<Object> sent = manager.logReporter.uploader.sent();
        assertEquals(2, sent.size());
        LogReportParams enter = (LogReportParams) sent.get(0);
        assertEquals(LogEventIds.EVENT_ID_ENTER_SDK, enter.eventId);
        assertEquals("{}", enter.eventDetail);
        LogReportParams result = (LogReportParams) sent.get(1);
        assertEquals("g-1", result.greatId);
        assertEquals("tok", result.token);
        assertEquals(3, new JSONObject(result.eventDetail).getInt("code"));
        assertTrue(result.clientOS.startsWith("Android "));
        assertTrue(result.userAgent.startsWith("Android/"));
    }
}
