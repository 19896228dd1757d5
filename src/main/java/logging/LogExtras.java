/*
 * Builds the extras map of a request report, a new mutable map with a single "url" entry holding
 * util.UrlUtils.toReportUrl of the given url.
 */
package logging;

import java.util.HashMap;
import java.util.Map;

/** The extra fields of a request report. */
public final class LogExtras {
    private LogExtras() {
    }

    public static Map<String, Object> build(String url) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("url", util.UrlUtils.toReportUrl(url));
        return extras;
    }
}
