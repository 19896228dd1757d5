package report;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import uz.Assertions;

import params.InitParams;

/**
 * sdk日志上报
 *
 */
public class LogReportManager {

    public LogReporter logReporter;

    public static LogReportManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The code goes into the detail map under the key "code", so the event detail carries it as a
     * single field.
     */
    public void reportCode(String eventId, int code) {
        Map<String, Object> detail = new HashMap<>();
        detail.put("code", code);
        reportEvent(eventId, detail, null);
    }

    /**
     * Each call builds a new reporter that replaces the old one, then reports the enter-sdk event
     * with it. Events sent before the first call have no reporter.
     */
    public void init(Context context, InitParams params) {
        core.ContextHolder.init(context);
        logReporter = new LogReporter(context, params.getToken(),
                params.getGreatId(), params.getAppId(), env.EnvConfig.getUploadUrl());
        reportEnterSdk();
    }

    public void reportEventOnly(String eventId) {
        reportEvent(eventId, null, null);
    }

    public void reportEvent(String eventId, Map<String, Object> detail, Map<String, Object> extras) {
        // Before init, the event is not passed on after this assertion, and the caller gets no
        // error.
        Assertions.check(logReporter != null, "logReporter==null!!!");
        if (logReporter != null) {
            logReporter.reportEvent(eventId, detail, extras);
        }
    }

    public void reportEventWithParams(String eventId, Map<String, Object> params) {
        reportEvent(eventId, params, null);
    }

    public void reportException(Exception e) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("desc", e.getMessage());
        extra.put("st", Log.getStackTraceString(e));
        reportEvent(LogEventIds.EVENT_ID_LOG_EXCEPTION, null, extra);
    }

    public final void reportEnterSdk() {
        reportEvent(LogEventIds.EVENT_ID_ENTER_SDK, null, null);
    }

    /**
     * The nested holder means the instance is created only on the first getInstance call.
     */
    public static final class Holder {
        public static final LogReportManager INSTANCE = new LogReportManager();
    }

}
