/*
 * Normalizes URLs so that spellings differing only in case or fragment share one key.
 */
package app.util;

import android.net.Uri;

/** URL helpers. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The URL without its fragment, scheme and host in lower case: one key for one resource. */
    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        // A URL with no scheme or no host, such as a relative path, comes back exactly as given.
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return url;
        }
        Uri.Builder b = uri.buildUpon().scheme(uri.getScheme().toLowerCase()).encodedAuthority(uri.getEncodedAuthority().toLowerCase()).fragment(null);
        return b.build().toString();
    }
}
