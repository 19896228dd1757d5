/*
 * Sends one load event per call. The caller's params, which must not be null, are copied, then
 * type, host and path are added, replacing any keys of the same name.
 */
package report;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Tracks the loads of web pages: type 0 a page loaded, 1 a page preloaded. */
public final class ReportHelper {
    public static final String EVENT_H5_LOAD = "hhdriver_h5_common_params_load";

    private ReportHelper() {
    }

    public static void report(int type, String host, String path, Map<String, Object> params) {
        Map<String, Object> attrs = new HashMap<>(params);
        attrs.put("type", type);
        attrs.put("host", host);
        attrs.put("path", path);
        Omega.trackEvent(EVENT_H5_LOAD, attrs);
    }
}
