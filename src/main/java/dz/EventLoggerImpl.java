/*
 * Turns each event into a LoggerParam stamped with this instance's identifiers and queues it on
 * the LogUpload singleton. The single-argument, two-argument and code overloads all end in the
 * map-based three-argument form. Both three-argument forms serialize detail and extra to JSON
 * strings, and substitute "{}" when either is null. init hands the secret to LogUpload first, then
 * initializes it with AppContextHolder's context, the session id and the app key.
 */
package dz;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import logupload.LogUpload;
import util.JsonUtils;

/**
 * 事件统计框架;
 */
public class EventLoggerImpl implements EventLogger {

    public String bizCode;

    public String token;

    public String seqId;

    public String sessionId;

    public final String appKey;

    public final String secret;

    public EventLoggerImpl(String bizCode, String token, String sessionId, String appKey, String secret) {
        this.bizCode = bizCode;
        this.token = token;
        // Generated once per instance, so every event this logger sends carries the same seqId.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId = sessionId;
        this.appKey = appKey;
        this.secret = secret;
    }

    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void logEvent(String eventId, JSONObject params, JSONObject extensions) {
        LoggerParam loggerParam = createParam(eventId);
        if (params != null) {
            loggerParam.eventDetail = params.toString();
        } else {
            loggerParam.eventDetail = "{}";
        }

        if (extensions != null) {
            loggerParam.extra = extensions.toString();
        } else {
            loggerParam.extra = "{}";
        }

        LogUpload.getInstance().addLog(loggerParam);
    }

    @Override
    public void flush() {
        LogUpload.getInstance().flush();
    }

    @Override
    public void init() {
        LogUpload.getInstance().setSecret(secret);
        //日志上报初始化
        LogUpload.getInstance().init(AppContextHolder.getContext(), sessionId, appKey);
    }

    @Override
    public void logCodeEvent(String eventId, int code) {
        Map<String, Object> params = new HashMap<>();
        // The detail map holds the single key "code". Extra is null, so it becomes "{}".
        params.put("code", code);
        logEvent(eventId, params);
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> eventDetail) {
        logEvent(eventId, eventDetail, null);
    }

    @Override
    public void logEvent(String eventId) {
        // Null detail flows through, so both detail and extra are sent as "{}".
        logEvent(eventId, null);
    }

    @Override
    public void setSessionId(String sessionId) {
        // Updates the copy that createParam reads for later events as well as LogUpload's own
        // session id.
        this.sessionId = sessionId;
        LogUpload.getInstance().setSessionId(this.sessionId);
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> eventDetail, Map<String, Object> extra) {
        LoggerParam loggerParam = createParam(eventId);
        if (eventDetail != null) {
            loggerParam.eventDetail = JsonUtils.mapToJson(eventDetail);
        } else {
            loggerParam.eventDetail = "{}";
        }

        if (extra != null) {
            loggerParam.extra = JsonUtils.mapToJson(extra);
        } else {
            loggerParam.extra = "{}";
        }

        LogUpload.getInstance().addLog(loggerParam);
    }

    /**
     * Copies the current field values at call time, so a later setSessionId affects only events
     * created after it. Channel is always "1" here.
     */
    public final LoggerParam createParam(String eventId) {
        LoggerParam loggerParam = new LoggerParam();
        loggerParam.token = token;
        loggerParam.bizCode = bizCode;
        loggerParam.seqId = seqId;
        loggerParam.channel = "1";
        loggerParam.eventId = eventId;
        loggerParam.sessionId = sessionId;
        return loggerParam;
    }
}
