/*
 * Supplies what every request carries: the JSON Accept header and the runtime's user agent, and
 * the request's params merged with the driver's common params.
 */
package com.didi.sdk.foundation.net.biz;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.NetParam;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The parts every request shares: its headers and its body. */
public final class CommonReqHandle {

    private CommonReqHandle() {
    }

    public static Map<String, String> getHeaders(String fullUrl) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // When the property is unset, no User-Agent is put and okhttp adds its own.
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            headers.put("User-Agent", agent);
        }
        return headers;
    }

    /** The request's params, in the order they were added, then the driver's common params it lacks. */
    public static Map<String, Object> getBody(NetParam param, String fullUrl) {
        // Copying leaves the caller's map untouched; putIfAbsent means that when both maps hold a
        // key, the request's own value is the one sent.
        Map<String, Object> body = new LinkedHashMap<>(param.getParams());
        CommonParamsProvider.getInstance().getCommonParams().forEach(body::putIfAbsent);
        return body;
    }
}
