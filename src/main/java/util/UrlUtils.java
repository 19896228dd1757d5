/*
 * Cuts a URL at its first '?', so reports carry no query parameters; null stays null.
 */
package util;

/** URLs as reports carry them: without their query. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String toReportUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
