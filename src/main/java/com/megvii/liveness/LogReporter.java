/*
 * Pairs each page with its upload target from attach until detach. At detach it reads the cached
 * log for the page's ticket and hands it to the upload client.
 */
package com.megvii.liveness;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a page's event log when the page goes: attach names the upload URL and ticket of the page,
 * detach uploads the log to it (nothing without a URL).
 */
public final class LogReporter {
    /**
     * Keyed by the page object; each value holds the URL at index 0 and the ticket at index 1.
     */
    private static final Map<Activity, String[]> PAGES = new HashMap<>();

    private LogReporter() {
    }

    public static synchronized void attach(Activity activity, String url, String ticket, String extra) {
        PAGES.put(activity, new String[]{url, ticket});
    }

    public static void detach(Activity activity) {
        String[] page;
        synchronized (LogReporter.class) {
            // The entry is removed under the lock, but the read and the upload run outside it, so
            // attach is never held up. Because the entry is removed, a second detach finds null
            // and sends nothing.
            page = PAGES.remove(activity);
        }
        if (page != null && page[0] != null) {
            byte[] log = LivenessRequests.loadCachedData(activity, page[1]).getBytes(StandardCharsets.UTF_8);
            UploadClient.getInstance().upload(activity, page[0], page[1], 1, log, null);
        }
    }
}
