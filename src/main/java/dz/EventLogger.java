/*
 * Declares event reporting: an event id with optional detail and extra data given as JSON objects
 * or maps, a shorthand for a numeric code, plus init, flush and session-id reset.
 */
package dz;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件统计框架
 */
public interface EventLogger {

    String EVENT_ID_SERIOUS_ERROR_LOG = "-911";

    // 重置 sessionId
    void setSessionId(String sessionId);

    void logEvent(String eventId, JSONObject params, JSONObject extensions);

    void logEvent(String eventId, Map<String, Object> eventDetail, Map<String, Object> extra);

    void logEvent(String eventId, Map<String, Object> eventDetail);

    void logEvent(String eventId);

    void logCodeEvent(String eventId, int code);

    void init();

    void flush();
}
