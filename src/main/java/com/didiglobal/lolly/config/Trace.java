/*
 * Holds only the TraceApi callback type; the private constructor keeps Trace itself from ever
 * being built.
 */
package com.didiglobal.lolly.config;

import java.util.Map;

/** Where HTTP-DNS reports its events. */
public final class Trace {

    private Trace() {
    }

    public interface TraceApi {
        void trackEvent(String eventName, String eventLabel, Map<String, Object> eventTempInfo);
    }
}
