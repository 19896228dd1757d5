/*
 * Builds a report body and posts it to PATH_REPORT through PoiHttp on a background thread, so
 * report returns at once and its caller learns nothing of the outcome.
 */
package com.didi.sdk.keyreport;

import android.app.Activity;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.model.HttpResultBase;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rq.ReportContext;

/** The key-report entry of a page: sends a report (its request facts, source, page type and the place) to the report server on the POI host. */
public class ReportEntry {
    public static final String PATH_REPORT = "/poiservice/report/submit";
    /**
     * One thread is shared by all entries, so reports go out one at a time in the order they were
     * made.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public enum DetailPageType {
        POI_REPORT
    }

    /** The reported place and how the user came to report it. */
    public static class DetailInfo {
        public String poiid;
        public String address;
        public String displayname;
        public LatLng latlng;
        public String locationType;
        public String entranceType;
        public String userid;
    }

    public final Activity activity;
    public final FixInfo fixInfo;
    public final ReportContext reportContext;

    public ReportEntry(Activity activity, FixInfo fixInfo, ReportContext reportContext) {
        this.activity = activity;
        this.fixInfo = fixInfo;
        this.reportContext = reportContext;
    }

    public void report(DetailPageType type, DetailInfo detail) {
        // The body starts as a copy of fixInfo.values in their order; the three keys added after
        // it replace any same-named keys.
        Map<String, Object> body = new LinkedHashMap<>(fixInfo.values);
        body.put("report_source", reportContext.getSource());
        // page_type is the enum constant's name, for example "POI_REPORT".
        body.put("page_type", type.name());
        body.put("detail", detail);
        EXECUTOR.execute(() -> {
            try {
                PoiHttp.post(PATH_REPORT, body, HttpResultBase.class);
            } catch (IOException ignored) {
                // a lost report is not retried
            }
        });
    }
}
