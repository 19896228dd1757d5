/*
 * Keeps one process-wide JSON array of tracked events, plus the name of the latest one. print, log
 * and report all just append, so any of them records an event. A random load id is made on first
 * request, then reused, and it also serves as the session id.
 */
package com.megvii.liveness;

import org.json.JSONArray;

import java.util.UUID;

/** The SDK's event log: the events of the running detection, in order. */
public final class LogUtil2 {
    public static JSONArray eventLog = new JSONArray();
    public static String lastEvent = "";
    public static Object currentSession;
    public static Object logSink;
    private static String loadId;

    private LogUtil2() {
    }

    public static void addEvent(TrackEvent event) {
        // Appending and updating lastEvent share the class lock, so readers holding the same lock
        // see lastEvent match the event last appended.
        synchronized (LogUtil2.class) {
            eventLog.put(event.json);
            // optString gives an empty string when the event has no "event" key.
            lastEvent = event.json.optString("event");
        }
    }

    public static void print(TrackEvent event) {
        addEvent(event);
    }

    public static void log(TrackEvent event) {
        addEvent(event);
    }

    public static void report(TrackEvent event) {
        addEvent(event);
    }

    /** The id of this loading, made once. */
    public static synchronized String getLoadId() {
        // Made lazily under the class lock, so concurrent first callers all get the same id.
        if (loadId == null) {
            loadId = UUID.randomUUID().toString();
        }
        return loadId;
    }

    public static String currentSessionId() {
        return getLoadId();
    }
}
