/*
 * Stand-in for the safety capture SDK's event uploader (com.didi.safety.god, outside code): every
 * event map it is handed is kept, in order, in memory instead of being sent, and can be read back.
 */
package com.didi.safety.god.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTracker {
    private static final List<Map<String, Object>> SENT = Collections.synchronizedList(new ArrayList<>());

    private EventTracker() {
    }

    public static void track(Map<String, Object> event) {
        SENT.add(new HashMap<>(event));
    }

    public static List<Map<String, Object>> sentEvents() {
        return new ArrayList<>(SENT);
    }
}
