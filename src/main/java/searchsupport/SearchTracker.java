/*
 * Writes one AddressLog info line tagged SearchTracker. Every value is concatenated as given, so a
 * null shows as "null". A null param logs caller=null instead of throwing.
 */
package searchsupport;

import com.sdk.poibase.PoiSelectParam;

import log.AddressLog;

/** Tracking of the search-confirm page. */
public final class SearchTracker {
    private SearchTracker() {
    }

    /** A place the page's pin settled on: which, at which place of the list, how it was reached. */
    public static void trackSuggestResult(PoiSelectParam param, String poiId, String name, String index,
                                          String clickType, String requestSource, String searchId) {
        AddressLog.info("SearchTracker", "suggest_result poi=" + poiId + " name=" + name + " index=" + index
                + " click=" + clickType + " source=" + requestSource + " search=" + searchId
                + " caller=" + (param == null ? null : param.callerId));
    }
}
