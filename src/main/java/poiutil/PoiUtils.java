/*
 * Static helpers that match POIs by position. Two POIs count as the same when both have base info
 * and their coordinates agree within LatLngUtils' tolerance. List searches return on the first
 * match, and getThresholdRate feeds DistanceRule.
 */
package poiutil;

import android.text.TextUtils;
import android.util.Log;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import mapmarker.MapMarkerWrapper;

/** POI list helpers of the recommended-point markers. */
public class PoiUtils {

    /** A city id is had. */
    public static boolean isValid(String city) {
        return !TextUtils.isEmpty(city);
    }

    private static boolean samePlace(RpcPoi a, RpcPoi b) {
        // A null POI, or one without base info, never matches, even against itself.
        return a != null && b != null && a.base_info != null && b.base_info != null
                && LatLngUtils.isSamePosition(new LatLng(a.base_info.lat, a.base_info.lng), new LatLng(b.base_info.lat, b.base_info.lng));
    }

    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        // Linear scan; an empty list gives false.
        for (RpcPoi p : pois) {
            if (samePlace(p, poi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPoiListed(List<RpcPoi> pois, RpcPoi poi) {
        return containsPoi(pois, poi);
    }

    public static MapMarkerWrapper findMarker(List<MapMarkerWrapper> markers, RpcPoi poi) {
        for (MapMarkerWrapper m : markers) {
            // Null markers are skipped, and the first marker whose POI matches is returned.
            if (m != null && samePlace(m.getPoi(), poi)) {
                return m;
            }
        }
        return null;
    }

    /** How near (in dp) a point is to a POI at the zoom: 24 dp at zoom 18 and above, twice as far per level below. */
    public static float getThresholdRate(int zoom) {
        // Zoom 16 gives 24 × 2² = 96 dp; zoom 20 is clamped to 24 dp.
        return 24f * (float) Math.pow(2, Math.max(0, 18 - zoom));
    }

    public static void logDebug(String tag, String msg) {
        // A null message is logged as the text null.
        Log.d(tag, String.valueOf(msg));
    }
}
