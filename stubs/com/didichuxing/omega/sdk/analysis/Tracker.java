// Stand-in for the analytics SDK's tracker (outside analytics server, not served): keeps the
// reported errors in memory instead of uploading them.
package com.didichuxing.omega.sdk.analysis;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private static final List<String> REPORTED = new ArrayList<>();

    public static synchronized void trackGood(String tag, Throwable t) {
        REPORTED.add(tag + ": " + t);
    }
}
