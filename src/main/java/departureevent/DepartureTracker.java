/*
 * Builds an attribute map and reports it as a named tracking event, one event for a tap on a
 * recommended departure and one for an absorb decision; both methods are static and keep no state.
 */
package departureevent;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/** Tracking events of the recommended departures. */
public class DepartureTracker {

    public static void trackRecommendClick(RpcPoi poi, Context context, String phone) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("phone", phone);
        // Without a POI or its base info the click event still goes out, carrying only the phone,
        // so a null poi is not an error.
        if (poi != null && poi.base_info != null) {
            attrs.put("poi_id", poi.base_info.poi_id);
            attrs.put("displayname", poi.base_info.displayname);
        }
        Omega.trackEvent("map_departure_rec_click", attrs);
    }

    public static void trackAbsorbEvent(boolean absorbed, boolean byUser, String action, String fenceId, String searchId, RpcPoiBaseInfo baseInfo) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("absorbed", absorbed);
        attrs.put("by_user", byUser);
        attrs.put("action", action);
        attrs.put("fence_id", fenceId);
        attrs.put("search_id", searchId);
        // The poi_id key is written even when baseInfo is null, with a null value, so every absorb
        // event carries the same keys.
        attrs.put("poi_id", baseInfo == null ? null : baseInfo.poi_id);
        Omega.trackEvent("map_departure_absorb", attrs);
    }
}
