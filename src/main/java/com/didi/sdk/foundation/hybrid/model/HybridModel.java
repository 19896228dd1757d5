/*
 * Maps each query name to its first value, as Uri.getQueryParameter returns it. For example,
 * "?a=1&a=2&b=" gives a="1" and b="". A URL without a query gives an empty map.
 */
package com.didi.sdk.foundation.hybrid.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** The parameters a web page was opened with. */
public final class HybridModel {
    private HybridModel() {
    }

    /** The query parameters of {@code url}, first value of each. */
    public static Map<String, Object> buildParams(String url) {
        Map<String, Object> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
