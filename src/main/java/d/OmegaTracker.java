/*
 * Thin wrapper over Omega.trackEvent; the three-argument form puts one key/value pair into a new
 * HashMap and passes it to the map form.
 */
package d;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class OmegaTracker {
    public static final String PLATFORM = "android";

    public static void trackEvent(String event, Map<String, Object> params) {
        Omega.trackEvent(event, params);
    }

    public static void trackEvent(String event, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        trackEvent(event, params);
    }
}
