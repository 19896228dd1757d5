/*
 * Converts POIs between the RPC model and cache records, maps coordinate type codes to and from
 * strings, and wraps screen, keyboard, bitmap and distance helpers. toRecordList and toPoiList
 * loop over lists and hand each element to toRecord and toRpcPoi, skipping nulls. On the way into
 * the cache, POIs whose base info is invalid are also skipped. The static lastRequestTime is
 * shared by every caller of isRequestAllowed, so its throttling applies across the whole process.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 工具类.
 */
public class PoiMapUtil {

    public static final float DEFAULT_ZOOM_LEVEL = 17F;

    public static final int ONE_SECOND_MS = 1000;

    public static final int DEFAULT_PAGE_SIZE = 30;

    public static final String FIRST_PAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";

    public static final String START_EFFECTIVE_DISTANCE_KEY = "android_startpoint_effective_distance";

    public static final String START_EFFECTIVE_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";

    public static final String DEFAULT_LEVEL_KEY = "default_level";

    public static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";

    public static final String EFFECTIVE_TIME_KEY = "effective_time";

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    public static final int FIVE_MINUTES_MS = 5 * 60 * 1000;

    /**
     * Wall-clock time of the last isRequestAllowed call; it starts at 0, so the first call always
     * passes.
     */
    public static long lastRequestTime;

    public static List<cache.PoiCacheRecord> toRecordList(List<RpcPoi> pois, long timestamp, String city, int type, String extInfo) {
        List<cache.PoiCacheRecord> poiList = new ArrayList<>();
        // A null or empty input returns an empty list, never null.
        if (!util.CollectionUtil.isEmpty(pois)) {
            for (RpcPoi poi : pois) {
                // toRecord would return null for these POIs, so this filter keeps nulls out of the
                // result.
                if (poi != null && poi.isBaseInfoValid()) {
                    poiList.add(toRecord(poi, timestamp, city, type, extInfo));
                }
            }
        }

        return poiList;
    }

    public static boolean isSameCityId(RpcCity city1, RpcCity city2) {
        // Two nulls count as the same city; one null against a non-null does not.
        if (city1 == null || city2 == null) {
            return city1 == null && city2 == null;
        }

        // Only cityId is compared, so names may differ, unlike PoiUtil.isSameCity.
        return city1.cityId == city2.cityId;
    }

    public static boolean isRequestAllowed() {
        final long currentTime = System.currentTimeMillis();
        // A gap of exactly 1000 ms passes.
        boolean result = (currentTime - lastRequestTime >= ONE_SECOND_MS);
        // The timestamp moves even when the request is refused, so calls every 600 ms keep
        // failing; only a full second with no calls lets the next one through.
        lastRequestTime = currentTime;
        return result;
    }

    public static String getCoordType(MapVendor mapType) {
        // Only the GOOGLE vendor gets wgs84; every other vendor, and null, gets gcj02.
        return (mapType == MapVendor.GOOGLE)
                ? "wgs84" : "gcj02";
    }

    public static String coordTypeToString(int coordType) {
        String coordTypeStr;

        switch (coordType) {
            case 1:
                coordTypeStr = "bd09";
                break;
            case 2:
                coordTypeStr = "gcj02";
                break;
            case 3:
                coordTypeStr = "wgs84";
                break;
            default:
                coordTypeStr = "gcg02";
        }

        return coordTypeStr;
    }

    /**
     * 大小屏幕判断.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }

        WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Both dimensions must exceed the limits: a 1080x720 screen counts as small because 720 is
        // not above 750.
        return (dm.heightPixels > 1000 && dm.widthPixels > 750);
    }

    /**
     * 获取屏幕高度.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static List<RpcPoi> toPoiList(List<cache.PoiCacheRecord> records) {
        List<RpcPoi> pois = new ArrayList<>();
        if (!util.CollectionUtil.isEmpty(records)) {
            for (cache.PoiCacheRecord record : records) {
                if (record != null) {
                    pois.add(toRpcPoi(record));
                }
            }
        }

        return pois;
    }

    public static Bitmap scaleBitmap(Context context, Bitmap source) {
        if (context == null) {
            return source;
        }

        // Bitmaps are treated as drawn for density 3.0; on a density 2.0 screen scaleRatio is
        // 0.667, so a 300x150 source becomes 200x100.
        float defaultDensity = 3.0f;
        float scaleRatio = context.getResources().getDisplayMetrics().density / defaultDensity;

        // At exactly density 3.0 the source is returned unchanged and no new bitmap is made.
        if (Float.compare(scaleRatio, 1.0f) != 0) {
            source = com.peltelin.driver.util.ImageUtil.scaleBitmap(source, source.getWidth() * scaleRatio
                    , source.getHeight() * scaleRatio, ImageView.ScaleType.CENTER_CROP, true);
        }

        return source;
    }

    public static int coordTypeToInt(String coordType) {
        if (TextUtils.isEmpty(coordType)) {
            // Null or empty strings map to 2, the same code as gcj02; unknown strings also keep
            // the initial 2.
            return 2;
        }

        int coordTypeInt = 2;

        switch (coordType) {
            case "bd09":
                coordTypeInt = 1;
                break;
            case "gcj02":
                coordTypeInt = 2;
                break;
            case "wgs84":
                coordTypeInt = 3;
                break;
            default:
                break;
        }

        return coordTypeInt;
    }

    public static boolean isCoordEnabled(String toDo, boolean mapChangeNeeded) {
        return false;
    }

    public static boolean isNewCityListEnabled() {
        return Apollo.getToggle("map_new_city_list_page").allow();
    }

    public static cache.PoiCacheRecord toRecord(RpcPoi poi, long timestamp, String city, int type, String extInfo) {
        // A null POI or one with invalid base info returns null.
        cache.PoiCacheRecord record = null;
        if (poi != null && poi.isBaseInfoValid()) {
            record = new cache.PoiCacheRecord();
            record.setTimestamp(timestamp);
            record.setCityId(poi.base_info.city_id);
            record.setCityName(poi.base_info.city_name);
            record.setAddress(poi.base_info.address);
            record.setAddressAll(poi.base_info.addressAll);
            record.setDisplayName(poi.base_info.displayname);
            record.setFullName(poi.base_info.fullname);

            record.setLat(poi.base_info.lat);
            record.setLng(poi.base_info.lng);

            record.setCoordinateType(poi.base_info.coordinate_type);
            record.setPoiId(poi.base_info.poi_id);
            // city, type and extInfo come from the caller, not from the POI.
            record.setCity(city);
            record.setType(type);
            record.setExtInfo(extInfo);
        }

        return record;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) SystemServiceUtils.getSystemService(context, Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtils.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static RpcPoi toRpcPoi(cache.PoiCacheRecord poiRecord) {
        final RpcPoi poi;
        if (poiRecord != null) {
            poi = new RpcPoi();
            final RpcPoiBaseInfo info = new RpcPoiBaseInfo();
            info.city_id = poiRecord.getCityId();
            info.city_name = poiRecord.getCityName();
            info.address = poiRecord.getAddress();
            info.addressAll = poiRecord.getAddressAll();
            info.displayname = poiRecord.getDisplayName();
            info.fullname = poiRecord.getFullName();
            // Every POI rebuilt from a record gets this fixed srctag.
            info.srctag = "android_recsug_na_cache_default";

            info.lat = poiRecord.getLat();
            info.lng = poiRecord.getLng();

            info.coordinate_type = poiRecord.getCoordinateType();
            info.poi_id = poiRecord.getPoiId();
            // toRecord never sets a search id, so POIs that went through toRecord get back
            // whatever default the record holds.
            poi.searchId = poiRecord.getSearchId();
            poi.base_info = info;
        } else {
            poi = null;
        }

        return poi;
    }

    public static double distanceMeters(LatLng point1, LatLng point2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0]; a one-element array is
        // enough for that value alone.
        Location.distanceBetween(point1.latitude, point1.longitude, point2.latitude, point2.longitude, results);
        return results[0];
    }

    public static boolean isSugEmpty(RpcRecSug sug) {
        // Only the first result is checked: a list whose first item has invalid base info counts
        // as empty even if later items are valid.
        return sug == null || util.CollectionUtil.isEmpty(sug.result)
                || (!util.CollectionUtil.isEmpty(sug.result) && !sug.result.get(0).isBaseInfoValid());
    }
}
