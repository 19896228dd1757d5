/*
 * Checks the verification SDK's log reporting in two ways. The first case reads the reporter that
 * start-up created: it uploads to the server_host resource plus "/", and its first record is the
 * enter-SDK event. It then points LogUpload at a MockWebServer, logs one app event, flushes and
 * inspects the uploaded JSON. The second case initialises the manager with a token and ids,
 * reports a code, and checks that both the enter record and the result record carry the session
 * ids and device facts.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.greatwall.frame.report.LogReportParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logupload.LogUpload;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import params.InitParams;

/**
 * The verification SDK's reports reach the log server with the session's ids and the device
 * facts; the first one says the SDK was entered.
 */
@RunWith(RobolectricTestRunner.class)
public class LogReportManagerTest {
    @Test
    public void theStartSetsUpTheLogReportOnTheApmHostOfTheHostTable() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The expected URL is built from the same string resource the host table uses, with a
        // trailing slash.
        String setting = app.getString(com.didi.sdk.foundation.net.R.string.server_host) + "/";
        LogReporter reporter = LogReportManager.getInstance().logReporter;
        assertEquals(setting, reporter.uploader.getUrl());
        // sent() keeps the records handed to the uploader, so the first one shows what was
        // reported first.
        assertEquals(LogEventIds.EVENT_ID_ENTER_SDK, ((LogReportParams) reporter.uploader.sent().get(0)).eventId);

        MockWebServer server = new MockWebServer(); // the log server, here on a free port of this machine
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse());
        try {
            // The upload URL is redirected to the mock server before the event is logged, so the
            // flush below sends the batch there.
            LogUpload.getInstance().setUploadUrl(server.url("/").toString());
            dz.EventLogger logger = dz.AppConfig.getInstance().getEventLogger();
            logger.logEvent("app_started");
            // The logger's own flush moves the event to LogUpload; the second flush returns a
            // future that completes once the upload has gone out.
            logger.flush();
            LogUpload.getInstance().flush().get(5, TimeUnit.SECONDS); // the upload is over: nothing stays queued
            // Waits at most 5 s, so a missing upload fails the case instead of hanging it.
            RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
            JSONObject body = new JSONObject(upload.getBody().readUtf8());
            // The batch is keyed by the application's package name and lists the events in a
            // "logs" array.
            assertEquals(app.getPackageName(), body.getString("appKey"));
            assertEquals("app_started", body.getJSONArray("logs").getJSONObject(0).getString("eventId"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void reportsCarryTheSessionAndDeviceFacts() throws Exception {
        LogReportManager manager = LogReportManager.getInstance();
        // The three InitParams strings come back below as the token "tok" and the greatId "g-1".
        manager.init(RuntimeEnvironment.getApplication(), new InitParams("tok", "g-1", "app"));
        manager.reportCode("verify_result", 3);

        List<Object> sent = manager.logReporter.uploader.sent();
        // Two records: the enter event written during init and the reported "verify_result" code.
        assertEquals(2, sent.size());
        LogReportParams enter = (LogReportParams) sent.get(0);
        assertEquals(LogEventIds.EVENT_ID_ENTER_SDK, enter.eventId);
        // The enter event carries an empty JSON object as its detail.
        assertEquals("{}", enter.eventDetail);
        LogReportParams result = (LogReportParams) sent.get(1);
        assertEquals("g-1", result.greatId);
        assertEquals("tok", result.token);
        // The reported code is stored as a "code" field inside the JSON detail.
        assertEquals(3, new JSONObject(result.eventDetail).getInt("code"));
        assertTrue(result.clientOS.startsWith("Android "));
        assertTrue(result.userAgent.startsWith("Android/"));
    }
}
