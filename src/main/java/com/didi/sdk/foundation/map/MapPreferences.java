/*
 * A key-value store for map state that holds no data of its own. Every Storage method forwards to
 * one static storage named "serving_preference", fetched from StorageManager when the class is
 * initialized. Because that backing storage is static, every MapPreferences object reads and
 * writes the same entries, and getInstance only decides which wrapper object callers share. Two
 * boolean flags for whether one-time announcements have played are stored here under fixed keys,
 * both defaulting to false.
 */
package com.didi.sdk.foundation.map;

import android.os.Parcelable;

import com.didi.sdk.business.api.StorageManager;
import com.didi.sdk.business.api.StorageService;

public class MapPreferences implements StorageService.Storage {

    /**
     * Created lazily by getInstance. It is public and not final, so code that assigns it directly
     * bypasses the synchronized creation.
     */
    public static MapPreferences instance = null;

    public static final String SERVING_PREFERENCE = "serving_preference";
    /**
     * Resolved once at class initialization, so StorageManager must be ready before this class is
     * first touched.
     */
    public static final StorageService.Storage preferences =
            StorageManager.getInstance().getStorage(SERVING_PREFERENCE);

    /**
     * 充电桩Oid
     */
    public static final String CHARGING_OID = "charging_oid";

    public static final String DAEMON_SERVICE = "daemon_service";

    /**
     * Synchronized so that concurrent first calls cannot create two wrappers; later calls return
     * the cached object.
     */
    public static synchronized MapPreferences getInstance() {
        if (instance == null) {
            instance = new MapPreferences();
        }
        return instance;
    }

    @Override
    public void clear() {
        preferences.clear();
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return preferences.getFloat(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    @Override
    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * The set* methods return the Storage from the backing store, which allows chaining, while the
     * put* methods below return nothing.
     */
    @Override
    public StorageService.Storage setBoolean(String key,
            boolean value) {
        return preferences.setBoolean(key, value);
    }

    @Override
    public StorageService.Storage setString(String key, String value) {
        return preferences.setString(key, value);
    }

    @Override
    public StorageService.Storage setInt(String key, int value) {
        return preferences.setInt(key, value);
    }

    @Override
    public StorageService.Storage setParcelable(String key, final Parcelable value) {
        return preferences.setParcelable(key, value);
    }

    @Override
    public StorageService.Storage setLong(String key, long value) {
        return preferences.setLong(key, value);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public StorageService.Storage setFloat(String key, float value) {
        return preferences.setFloat(key, value);
    }

    @Override
    public StorageService.Storage setObject(final String key, Object value) {
        return preferences.setObject(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        preferences.putFloat(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    @Override
    public void remove(String key) {
        preferences.remove(key);
    }

    @Override
    public Parcelable getParcelable(String key, Parcelable defValue) {
        return preferences.getParcelable(key, defValue);
    }

    @Override
    public Object getObject(String key, Object defValue) {
        return preferences.getObject(key, defValue);
    }

    @Override
    public void putObject(String key, Object value) {
        preferences.putObject(key, value);
    }

    /**
     * 从机场/火车站结束行程后的播报是否播放过
     */
    public boolean isArriveFromStationPlay() {
        // Reads false until setArriveFromStationPlay has stored a value under this key.
        return getBoolean("arrive_from_station_play", false);
    }

    /**
     * Uses the same literal key as the getter above, so both must change together.
     */
    public void setArriveFromStationPlay(boolean played) {
        putBoolean("arrive_from_station_play", played);
    }

    /**
     * 进入行程后的tts播报是否播放过
     */
    public boolean isBroadcastTts() {
        return getBoolean("is_broadcast_tts", false);
    }

    /**
     * Shares its key with isBroadcastTts; reset it to false to allow the announcement to play
     * again.
     */
    public void setBroadcastTts(boolean isBroadcastTts) {
        putBoolean("is_broadcast_tts", isBroadcastTts);
    }

    @Override
    public void putParcelable(String key, Parcelable value) {
        preferences.putParcelable(key, value);
    }
}
