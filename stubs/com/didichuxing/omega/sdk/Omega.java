/*
 * Stand-in for the Omega analytics SDK and its collecting server (outside code): every event the
 * app tracks is kept, in order, in memory instead of being sent, and can be read back.
 */
package com.didichuxing.omega.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Omega {
    private static final List<Event> SENT = Collections.synchronizedList(new ArrayList<Event>());

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, (Map<String, ?>) null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Event e = new Event(eventId);
        if (attrs != null) {
            e.putAllAttrs(attrs);
        }
        trackEvent(e);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event e = new Event(eventId);
        e.putAttr("label", label);
        if (attrs != null) {
            e.putAllAttrs(attrs);
        }
        trackEvent(e);
    }

    public static void trackEvent(Event event) {
        if (event != null) {
            SENT.add(event);
        }
    }

    /** Keeps the event with the given probability (0..1). */
    public static void trackEventSampled(Event event, float sampling) {
        if (Math.random() < sampling) {
            trackEvent(event);
        }
    }

    /** What the server would have received, oldest first. */
    public static List<Event> sentEvents() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public static void clearSentEvents() {
        SENT.clear();
    }

    public static final class Event {
        private final String eventId;
        private final Map<String, Object> attrs = new HashMap<>();

        public Event(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }

        public void putAttr(String key, Object value) {
            attrs.put(key, value);
        }

        public void putAllAttrs(Map<String, ?> map) {
            attrs.putAll(map);
        }

        public Map<String, Object> getAllAttrs() {
            return new HashMap<>(attrs);
        }

        @Override
        public String toString() {
            return eventId + attrs;
        }
    }
}
