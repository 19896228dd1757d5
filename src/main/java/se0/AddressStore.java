package se0;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.store.KeyValueStore;

public class AddressStore {
    /**
     * Each prefix is followed directly by the user id with no separator, e.g. user "42" has home
     * JSON under "home_poi_data_key_42". Changing a prefix orphans data stored under the old keys.
     */
    public static final String updateTimeKeyPrefix = "home_and_company_update_time_key_";
    public static final String loadedKeyPrefix = "home_and_company_is_loaded_key_";
    public static final String homePoiKeyPrefix = "home_poi_data_key_";
    public static final String companyPoiKeyPrefix = "company_poi_data_key_";
    /**
     * Combined with a POI's poi_id rather than a user id, so these entries are shared across
     * users.
     */
    public static final String poiKeyPrefix = "poi_key_";
    /**
     * Cached after the first getStore call; every later call reuses it whatever context is passed.
     */
    public static KeyValueStore store;

    public static void setUpdateTime(Context context, String userId,
            int updateTime) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        store.putInt(updateTimeKeyPrefix + userId, updateTime);
    }

    public static int getUpdateTime(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return 0;
        }
        KeyValueStore store = getStore(context);
        // Reads 0 both when never set and after clearUpdateTime.
        return store.getInt(updateTimeKeyPrefix + userId, 0);
    }

    public static void setLoaded(Context context, String userId, boolean isLoaded) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        store.putBoolean(loadedKeyPrefix + userId, isLoaded);
    }

    public static boolean isLoaded(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        KeyValueStore store = getStore(context);
        // Reads false both when never set and after clearLoaded.
        return store.getBoolean(loadedKeyPrefix + userId, false);
    }

    public static void saveHomePoi(Context context, String userId, RpcPoi homePoi) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        // A null POI, or one without base_info, is stored as an empty string instead of being
        // removed. getHomePoi treats that as absent and returns null, just as after clearHomePoi.
        if (homePoi == null || homePoi.base_info == null) {
            store.putString(homePoiKeyPrefix + userId, "");
            return;
        }
        // Tags the caller's own object before serializing, so the caller sees srctag changed too.
        homePoi.base_info.srctag = "home";
        String json = new Gson().toJson(homePoi);
        store.putString(homePoiKeyPrefix + userId, json);
    }

    public static RpcPoi getHomePoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        KeyValueStore store = getStore(context);
        String homePoiJson = store.getString(homePoiKeyPrefix + userId, "");
        if (TextUtils.isEmpty(homePoiJson)) {
            return null;
        }
        RpcPoi poi = null;
        Gson gson = new Gson();
        try {
            poi = gson.fromJson(homePoiJson, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return poi;
    }

    public static void clearHomePoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        store.remove(homePoiKeyPrefix + userId);
    }

    public static KeyValueStore getStore(Context context) {
        // The first call fetches the store through AddressStoreProvider, which also registers the
        // store name with ConfigManager.
        if (store == null) {
            store = AddressStoreProvider.getStore(context);
        }
        return store;
    }

    public static void saveCompanyPoi(Context context, String userId, RpcPoi companyPoi) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        // Same empty-string convention as saveHomePoi, so getCompanyPoi returns null afterwards.
        if (companyPoi == null || companyPoi.base_info == null) {
            store.putString(companyPoiKeyPrefix + userId, "");
            return;
        }
        // Tagged "company" on the caller's object, mirroring the "home" tag for home POIs.
        companyPoi.base_info.srctag = "company";
        String json = new Gson().toJson(companyPoi);
        store.putString(companyPoiKeyPrefix + userId, json);
    }

    public static RpcPoi getCompanyPoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        KeyValueStore store = getStore(context);
        String companyPoiJson = store.getString(companyPoiKeyPrefix + userId, "");
        if (TextUtils.isEmpty(companyPoiJson)) {
            return null;
        }
        RpcPoi poi = null;
        Gson gson = new Gson();
        try {
            poi = gson.fromJson(companyPoiJson, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return poi;
    }

    public static void clearCompanyPoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);

        store.remove(companyPoiKeyPrefix + userId);
    }

    /**
     * Returns the key so the caller can read the POI back with getPoiByKey, or "" when nothing was
     * saved. A second POI with the same poi_id overwrites the first.
     */
    public static String savePoi(Context context, RpcPoi selectedPoi) {
        if (context == null || selectedPoi == null || selectedPoi.base_info == null) {
            return "";
        }
        KeyValueStore sharedPrefs = getStore(context);
        String historyInfoJson = new Gson().toJson(selectedPoi);

        String recoverHistoryKey = buildPoiKey(context, selectedPoi);
        sharedPrefs.putString(recoverHistoryKey, historyInfoJson);

        return recoverHistoryKey;
    }

    /**
     * Example: poi_id "123" gives "poi_key_123". A null poi_id is appended by StringBuilder as
     * "null", giving "poi_key_null".
     */
    public static String buildPoiKey(Context context, RpcPoi selectedPoi) {
        StringBuilder sb = new StringBuilder();
        if (context == null || selectedPoi == null || selectedPoi.base_info == null) {
            return "";
        }
        sb.append(poiKeyPrefix).append(selectedPoi.base_info.poi_id);
        return sb.toString();
    }

    /**
     * Accepts any key, so a per-user key such as a home key can also be read here.
     */
    public static RpcPoi getPoiByKey(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            KeyValueStore store = getStore(context);
            String companyPoiJson = store.getString(key, "");
            if (TextUtils.isEmpty(companyPoiJson)) {
                return null;
            }
            RpcPoi poi = null;
            Gson gson = new Gson();
            try {
                poi = gson.fromJson(companyPoiJson, RpcPoi.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return poi;
        }
        return null;
    }

    /**
     * Returns true whenever context and key are usable, even if the key held no value.
     */
    public static boolean removeKey(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            KeyValueStore store = getStore(context);
            store.remove(key);
            return true;
        }
        return false;
    }

    public static void clearLoaded(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        // Removing the key makes isLoaded fall back to its false default.
        store.remove(loadedKeyPrefix + userId);
    }

    public static void clearUpdateTime(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        // Removing the key makes getUpdateTime fall back to 0.
        store.remove(updateTimeKeyPrefix + userId);
    }
}
