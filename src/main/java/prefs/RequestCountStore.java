/*
 * Stores one long counter under a fixed key in a private preferences file; each method opens the
 * file through the given context.
 */
package prefs;

import android.content.Context;

/** How many times the camera permission was asked for, kept across starts. */
public final class RequestCountStore {

    public static final String PREFS_NAME = "report_permission";
    public static final String KEY_CAMERA_REQUEST_COUNT = "camera_request_count";

    private RequestCountStore() {
    }

    public static long getRequestCount(Context context) {
        // Returns 0 before anything has been stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_CAMERA_REQUEST_COUNT, 0);
    }

    public static void setRequestCount(Context context, long count) {
        // apply saves in the background, and the new count is readable at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_CAMERA_REQUEST_COUNT, count).apply();
    }
}
