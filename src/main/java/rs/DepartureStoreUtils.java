/*
 * Static helpers for the departure-point selection flow. They compare POIs by coordinates and
 * display name, map operation names to a few canonical ones, and decide from those names whether
 * reverse-geocoded POIs should be refreshed. They also render a view into a bitmap, write the
 * connected Wi-Fi entry as JSON, and read permission, screen density and channel values. All the
 * list-membership helpers go through isSameLocation, which compares latitude and longitude
 * exactly; containsSamePoi also requires matching names. getAdsorbRate joins the shared
 * PoiSelectState drag counter to MapLevelConfig's rate lookup, and the only state held here is the
 * static debugEnabled flag.
 */
package rs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.PoiSelectState;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import appinfo.AppInfoUtil;
import tr.LocationInfo;
import pickup.DeparturePoint;
import store.DepartureStoreManager;
import util.CollectionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logutil.LogUtil2;
import logutil.TraceLog;

public class DepartureStoreUtils {

    /**
     * Static switch checked by logDebug; it stays false unless other code sets it.
     */
    public static boolean debugEnabled;

    public static float getAdsorbRate() {
        // The drag count comes from the shared selection state: 0, 1 and more than 1 each pick a
        // different configured rate in MapLevelConfig.getAdsorbRate.
        int mapDragTimes = PoiSelectState.getInstance().getMapDragTimes();
        return MapLevelConfig.getAdsorbRate(mapDragTimes);
    }

    public static void logDebug(String tag, String s) {
        if (debugEnabled) {
            new StringBuilder().append("---lmn2019---").append(s);
        }
    }

    public static boolean isDepartureStoreSelected() {
        // equals is called on the manager's store id, so that id must be non-null; a null selected
        // id simply gives false.
        if (DepartureStoreManager.getInstance()
                .getStoreId().equals(
                        PoiSelectState.getInstance().getSelectedStoreId())) {
            return true;
        }
        return false;
    }

    public static boolean isSamePoiName(RpcPoi poi1, RpcPoi poi2) {
        // A POI with a null or empty display name never matches, even against another POI with the
        // same empty name.
        if (poi1 != null && poi1.base_info != null && poi2 != null && poi2.base_info != null
                && !TextUtils.isEmpty(poi1.base_info.displayname)
                && !TextUtils.isEmpty(poi2.base_info.displayname)
                && poi1.base_info.displayname.equals(poi2.base_info.displayname)) {
            return true;
        }
        return false;
    }

    public static Bitmap captureViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        // The view is given WRAP_CONTENT params and measured with UNSPECIFIED specs so it takes
        // its natural size, then laid out at the origin. This lets a view that was never attached
        // to a window still produce a drawing cache. Its previous layout params are replaced.
        v.setDrawingCacheEnabled(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy made here.
        Bitmap cache = v.getDrawingCache();
        return cache;
    }

    public static String normalizeOperation(String op, String name) {
        // Several raw names collapse into three canonical values: "change_city",
        // "tab_to_firstpage" and "bubble_to_firstpage" become "drag_map", "sug_poi" becomes
        // "rec_poi", and "back_to_loc" becomes "follow_location". Any other name leaves op
        // unchanged. name must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (name) {
            case "drag_map":
            case "change_city": {
                op = "drag_map";
                break;
            }
            case "tab_to_firstpage": {
                op = "drag_map";
                break;
            }
            case "bubble_to_firstpage": {
                op = "drag_map";
                break;
            }
            case "sug_poi":
            case "rec_poi": {
                op = "rec_poi";
                break;
            }
            case "follow_location":
            case "back_to_loc": {
                op = "follow_location";
                break;
            }
            default:
                break;
        }
        return op;
    }

    public static boolean shouldUpdateRgeoPoi(String op, RpcPoi lastRegeo, RpcPoi regeo) {
        TraceLog.record("departurestore", "updateRgeoPoi op:" + op);
        // The first refresh case is when nothing has been geocoded yet and op is "default".
        // Otherwise both raw and normalized move-type names qualify, so a raw "change_city" and
        // the normalized "drag_map" both return true, while "rec_poi" returns false.
        if (lastRegeo == null && regeo == null && TextUtils.equals(op, "default")) {
            return true;
        }
        if (TextUtils.equals(op, "follow_location")
                || TextUtils.equals(op, "back_to_loc")
                || TextUtils.equals(op, "drag_map")
                || TextUtils.equals(op, "change_city")
                || TextUtils.equals(op, "bubble_to_firstpage")
                || TextUtils.equals(op, "tab_to_firstpage")
                ) {
            return true;
        }

        return false;
    }

    public static String toWifiInfoJson(LocDataDef.LocWifiInfo wifiInfo) {
        JSONObject object = new JSONObject();
        try {
            // The entry's mac value is written under the "bssid" key.
            object.put("bssid", wifiInfo.mac);
            object.put("ssid", wifiInfo.ssid);
            object.put("level", wifiInfo.level);
            object.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    public static boolean isSameLocation(RpcPoi poi1, RpcPoi poi2) {
        // Coordinates are compared with exact double equality, so points 1e-9 degrees apart count
        // as different, unlike GeoUtils.isNearlySameLatLng. Both POIs need a non-null base_info.
        return (poi1 != null && poi2 != null && poi1.base_info.lat == poi2.base_info
                .lat && poi1.base_info.lng == poi2.base_info.lng);
    }

    public static boolean containsSameLocation(List<RpcPoi> pois, RpcPoi targetPoi) {
        if (CollectionUtil.isEmpty(pois) || targetPoi == null) {
            return false;
        }
        for (RpcPoi poi : pois) {
            if (isSameLocation(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi targetPoi) {
        if (CollectionUtil.isEmpty(pois) || targetPoi == null) {
            return false;
        }
        for (RpcPoi poi : pois) {
            // A POI matches only when both its coordinates and its non-empty display name agree
            // with the target.
            if (isSameLocation(poi, targetPoi) && isSamePoiName(poi, targetPoi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsLocationOfDeparture(List<DeparturePoint> pois, RpcPoi targetPoi) {
        if (CollectionUtil.isEmpty(pois) || targetPoi == null) {
            return false;
        }
        for (DeparturePoint dep : pois) {
            // Null departures are skipped. Each remaining one is compared through its POI using
            // the exact-coordinate rule.
            if (dep != null && isSameLocation(dep.getPoi(), targetPoi)) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the markers stands where targetPoi is. */
    public static boolean containsLocationOfMarker(List<? extends mapmarker.MapMarkerWrapper> markers, RpcPoi targetPoi) {
        if (CollectionUtil.isEmpty(markers) || targetPoi == null) {
            return false;
        }
        for (mapmarker.MapMarkerWrapper marker : markers) {
            // Null markers are skipped; the comparison uses the marker's POI.
            if (marker != null && isSameLocation(marker.getPoi(), targetPoi)) {
                return true;
            }
        }
        return false;
    }

    public static float getScreenDensity(Context context) {
        // This is the display scale factor; for example, 2.0 means two pixels per
        // density-independent pixel.
        return context.getResources().getDisplayMetrics().density;
    }

    public static LatLng toLatLng(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        }
        // Altitude is passed through as well, and the longitude is read from the field spelled
        // longtitude.
        return new LatLng(locationInfo.latitude, locationInfo.longtitude, locationInfo.altitude);
    }

    public static boolean hasCoarseLocationPermission(@NonNull Context context) {
        // The application context is used for the check, so any Context passed in gives the same
        // answer.
        int result = ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (PackageManager.PERMISSION_GRANTED == result) {
            return true;
        } else {
            return false;
        }
    }

    public static String getConnectedWifiJson() {
        // Returns JSON for the first non-null entry flagged as connected, and an empty string when
        // no entry is connected.
        for (LocDataDef.LocWifiInfo info : DIDILocBusinessHelper.getInstance().getWifiInfoList()) {
            if (info != null && info.connect) {
                return toWifiInfoJson(info);
            }
        }
        return "";
    }

    public static String getAppChannelCode(Context context) {
        if (context == null) {
            return "";
        }
        String channel = AppInfoUtil.getPackageNameFor(context.getApplicationContext());
        // Two specific package names map to "2" and "3". Every other package name, like a null
        // context, falls through to a default ("1" or "").
        switch (channel) {
            case "com.sdu.didi.gsui":
                return "2";
            case "com.didi.es.psngr":
                return "3";
            default:
                return "1";
        }
    }

    /**
     * 是否允许在 游客模式下显示出发点标注
     *
     * @param context 上下文
     */
    public static boolean isAllowDisplayInVisitorMode(@NonNull Context context,
                                                      boolean isVisitMode,
                                                      boolean isHasAddDepartureMarker) {
        // The permission state is only written to the log. The result depends on the two flags
        // alone: it is true only in visitor mode when no departure marker has been added yet.
        LogUtil2.info("departure",
                "isAllowDisplayInVisitorMode isVisitMode = " + isVisitMode
                        + " ，isHasLocationPermission=" + hasCoarseLocationPermission(context)
                        + "， isHasAddDepartureMarker= )" + isHasAddDepartureMarker);
        return isVisitMode && !isHasAddDepartureMarker;


    }

}
