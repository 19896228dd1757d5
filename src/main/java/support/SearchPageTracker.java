/*
 * Calls go through the static Companion instance. Each method writes one info line to AddressLog
 * under the SearchPageTracker tag, and trackPageDuration accepts a null param, logging its query
 * as null.
 */
package support;

import com.sdk.poibase.PoiSelectParam;

import log.AddressLog;

/** Tracks the search-confirm page: when it shows, how long it stayed, which place was clicked. */
public class SearchPageTracker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void trackPageShow(PoiSelectParam param) {
            AddressLog.info("SearchPageTracker", "page show entrance=" + param.entrancePageId + " query=" + param.query);
        }

        public void trackPageDuration(PoiSelectParam param, long durationMs) {
            AddressLog.info("SearchPageTracker", "page duration " + durationMs + " ms, query=" + (param == null ? null : param.query));
        }
    }
}
