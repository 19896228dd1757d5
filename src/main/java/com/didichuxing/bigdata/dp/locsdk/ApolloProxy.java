package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Remote settings of the location SDK, read from the app's toggles. */
public class ApolloProxy {
    /** Validity of a cached system answer while the toggle is off, in milliseconds. */
    static final int DEFAULT_ANR_CACHE_VALIDITY_MS = 1000;

    /** How long AnrCacheValueManager keeps an answer: toggle "locsdk_anr_cache_validity", param "validity_ms". */
    public static int getAnrCacheValidityMs() {
        IToggle toggle = Apollo.hundredfortythreeqcqan("locsdk_anr_cache_validity");
        if (toggle.hundredfortythreelmoqjru()) {
            return toggle.hundredfortythreeivrkncewt().hundredfortythreewjhfcshc("validity_ms", DEFAULT_ANR_CACHE_VALIDITY_MS);
        }
        return DEFAULT_ANR_CACHE_VALIDITY_MS;
    }
}
