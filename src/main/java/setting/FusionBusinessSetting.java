/*
 * Default answers a container falls back to; each method can be overridden on its own.
 */
package setting;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.FusionEngine;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The business side of a container: user agent, URL rewriting, extra headers, performance reports
 * and which page loads go through the resource interceptors. The engine's own adds the business
 * agent's user agent, keeps URLs, adds no header, reports to the log and intercepts none.
 */
public class FusionBusinessSetting {
    public String getUserAgent() {
        BusinessAgent agent = FusionEngine.getInstance().getBusinessAgent();
        String extra = agent != null ? agent.getExtraUserAgent() : null;
        // Returns "FusionKit", followed after a space by the business agent's extra part when
        // there is one: extra "X/1" gives "FusionKit X/1", and none gives "FusionKit".
        return extra != null ? "FusionKit " + extra : "FusionKit";
    }

    public String getFinalUrl(String url) {
        return url;
    }

    public Map<String, String> getHeaders() {
        // A fresh map on every call, so a caller may add to it without affecting later calls.
        return new HashMap<>();
    }

    public void reportPerformance(String url, JSONObject performance) {
        log.FusionLogger.log("FusionBusinessSetting", "performance of " + url + ": " + performance);
    }

    public boolean shouldIntercept(Context context, String url) {
        return false;
    }
}
