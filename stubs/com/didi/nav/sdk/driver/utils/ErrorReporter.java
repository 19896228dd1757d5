// Stand-in for the navigation SDK's error counter (com.didi.nav.sdk.driver.utils, not served): counts each reported
// error name in memory instead of sending it.
package com.didi.nav.sdk.driver.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorReporter {
    public static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    public static void recordError(String name, int level) {
        COUNTS.merge(name, 1, Integer::sum);
    }
}
