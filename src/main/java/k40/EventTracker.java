package k40;

import java.util.Map;

/**
 * Event tracker interface.
 */
public interface EventTracker {

    /**
     * Tracks an event.
     *
     * @param eventId the event id
     * @param label   the event label
     * @param params  the parameters
     */
    void trackEvent(String eventId, String label, Map<String, Object> params);

    /**
     * Put a param
     *
     * @param key   param name
     * @param value param value
     */
    void putParam(String key, String value);

    /**
     * Remove a param.
     *
     * @param key param name
     */
    void removeParam(String key);
}
