/*
 * Keeps location-related strings in a SharedPreferences storage named "locate_data": an HDNS JSON
 * string and the driver's last position. saveDriverPosition stores latitude, longitude and the
 * save time as one JSON string. getCachedLocation returns it only when location status and
 * fine-location permission allow and the entry is under 30 minutes old; otherwise it clears the
 * entry. One instance is shared through a holder class.
 */
package com.didi.sdk.foundation.location;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.LocationProvider;
import com.peltelin.driver.util.ClockUtils;

import org.json.JSONObject;

final class DiLocateCache {

    public static final String DRIVER_POSITION = "driver_position";
    public static final long CACHE_VALIDITY_MS = 1800000L; // 缓存有效期为30分钟

    public final LocateData locateData = new LocateData();


    private DiLocateCache() {
    }

    /**
     * The holder builds the instance on first access, and JVM class initialization makes that
     * thread-safe.
     */
    public static class Singleton {
        public static final DiLocateCache instance = new DiLocateCache();

        private Singleton() {
        }

        public static DiLocateCache getInstance() {
            return instance;
        }
    }

    public static DiLocateCache getInstance() {
        return Singleton.getInstance();
    }

    public void setHdnsJson(String hdnsJsonString) {
        locateData.put("hdns_json_string", hdnsJsonString);
    }

    public String getHdnsJson() {
        return locateData.get("hdns_json_string", "");
    }

    public void saveDriverPosition(double lat, double lng) {
        try {
            JSONObject object = new JSONObject();
            object.put("driver_position_lat", lat);
            object.put("driver_position_lng", lng);
            // The save time uses ClockUtils.now(), which getCachedLocation compares with
            // CACHE_VALIDITY_MS as milliseconds.
            object.put("driver_position_save_time", ClockUtils.now());
            locateData.put(DRIVER_POSITION, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when permission is missing, no entry exists, the entry is stale or it fails to
     * parse. Example: saved 600000 ms ago gives elapsed < 1800000, so it is returned; at 40
     * minutes, or at a negative elapsed after a clock change, the entry is cleared.
     */
    public LocalCachedLocation getCachedLocation() {
        if (!hasLocationPermission()) {
            return null;
        }

        try {
            String json = locateData.get(DRIVER_POSITION, "");
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                LocalCachedLocation localCachedLocation = new LocalCachedLocation();
                localCachedLocation.saveTime = object.optLong("driver_position_save_time", 0L);
                long elapsed = ClockUtils.now() - localCachedLocation.saveTime;
                if (elapsed < CACHE_VALIDITY_MS && elapsed >= 0) {
                    localCachedLocation.lat = object.optDouble("driver_position_lat", 0.0);
                    localCachedLocation.lng = object.optDouble("driver_position_lng", 0.0);
                    return localCachedLocation;
                }
                // Overwriting with "" makes later calls skip parsing the stale entry.
                locateData.put(DRIVER_POSITION, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final boolean hasLocationPermission() {
        // A status of 0 returns false before the runtime permission is checked.
        if (LocationProvider.getInstance().getLocationStatus() == 0) {
            return false;
        }

        // -1 is PackageManager.PERMISSION_DENIED; only fine location counts here.
        return ContextCompat.checkSelfPermission(AppEnvironment.getInstance().getAppContext(), "android.permission.ACCESS_FINE_LOCATION") != -1;
    }

    public static final class LocateData {
        public static final String LOCATE_DATA_NAME = "locate_data";

        /**
         * The storage is created when the singleton is built, so the app context must be available
         * by then.
         */
        public final KVStorageService.Storage store = new com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage(
                LOCATE_DATA_NAME, AppEnvironment.getInstance().getAppContext(), false, false);

        public void put(String key, String value) {
            store.putString(key, value);
        }

        public String get(String key, String defValue) {
            return store.getString(key, defValue);
        }
    }

    public static class LocalCachedLocation {
        public static final String DRIVER_POSITION_LAT = "driver_position_lat";
        public static final String DRIVER_POSITION_LNG = "driver_position_lng";
        public static final String DRIVER_POSITION_SAVE_TIME = "driver_position_save_time";

        public double lat;
        public double lng;
        public long saveTime;
    }
}
