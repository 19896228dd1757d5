/*
 * A PreferenceStore over one named preference store, "serving_preference", created once in the
 * static initializer. Every interface method forwards to that shared store, so all instances read
 * and write the same data. On top of the generic accessors it offers typed helpers for the serving
 * flow: the protocol-confirmation flag, the id of the order being charged, the voice-broadcast
 * switch and the arrival-reminder flag. The keys are public constants, so other code, such as
 * ServingUtil writing DAEMON_SERVICE, can use them directly.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Parcelable;

import preference.PreferenceFactory;
import preference.PreferenceStore;

public class ServingPreference implements PreferenceStore {

    public static final String PREFERENCE_NAME = "serving_preference";
    public static final String CONFIRM_PROTOCOL_FLAG = "confirmProtocolFlag";
    public static final String CHARGING_OID = "charging_oid";
    public static final String DAEMON_SERVICE = "daemon_service";
    public static final String IS_BROADCAST_TTS = "is_broadcast_tts"; // 服务中是否语音播报
    public static final String ARRIVAL_REMIND_SHOWN = "arrival_remind_shown";

    /**
     * Static, so the singleton and any code using this field share one backing store.
     */
    public static final PreferenceStore preferences;

    static {
        preferences = PreferenceFactory.create(PREFERENCE_NAME);
    }

    public static ServingPreference instance = null;

    /**
     * Lazily created under the class lock; the public field can be null until the first call.
     */
    public static synchronized ServingPreference getInstance() {
        if (instance == null) {
            instance = new ServingPreference();
        }
        return instance;
    }

    @Override
    public void clear() {
        preferences.clear();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public PreferenceStore setBoolean(String key, boolean value) {
        // The set* methods return whatever the backing store returns, so chained calls continue on
        // the underlying store rather than on this wrapper.
        return preferences.setBoolean(key, value);
    }

    @Override
    public <T extends Parcelable> void putParcelable(String key, T value) {
        preferences.putParcelable(key, value);
    }

    @Override
    public PreferenceStore setString(String key, String value) {
        return preferences.setString(key, value);
    }

    @Override
    public PreferenceStore setInt(String key, int value) {
        return preferences.setInt(key, value);
    }

    @Override
    public <T extends Parcelable> PreferenceStore setParcelable(String key, T value) {
        return preferences.setParcelable(key, value);
    }

    @Override
    public PreferenceStore setLong(String key, long value) {
        return preferences.setLong(key, value);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void clearProtocolFlag() {
        // Removes the key instead of writing false; isProtocolConfirmed() then falls back to its
        // default of false.
        remove(CONFIRM_PROTOCOL_FLAG);
    }

    @Override
    public void registerOnChangeListener(PreferenceStore.OnChangeListener listener) {
        preferences.registerOnChangeListener(listener);
    }

    public void setChargingOid(String chargingOid) {
        // ServingUtil passes null here when serving ends or when the charged order is cleared.
        putString(CHARGING_OID, chargingOid);
    }

    @Override
    public Object getObject(String key, Object defaultObj) {
        return preferences.getObject(key, defaultObj);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, T defValue) {
        return preferences.getParcelable(key, defValue);
    }

    @Override
    public PreferenceStore setFloat(String key, float value) {
        return preferences.setFloat(key, value);
    }

    @Override
    public void putObject(String key, Object value) {
        preferences.putObject(key, value);
    }

    @Override
    public PreferenceStore setObject(String key, Object value) {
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

    public boolean isProtocolConfirmed() {

        return getBoolean(CONFIRM_PROTOCOL_FLAG, false);
    }

    public String getChargingOid() {
        // Returns null when no order is stored, which is why callers compare by calling equals on
        // their own non-null id.
        return getString(CHARGING_OID, null);
    }

    public void setBroadcastTts(boolean isBroadcast) {
        putBoolean(IS_BROADCAST_TTS, isBroadcast);
    }

    public boolean isBroadcastTts() {
        // Voice broadcast during serving reads as off until setBroadcastTts(true) is called.
        return getBoolean(IS_BROADCAST_TTS, false);
    }

    /** Whether the arrival-at-destination reminder was already sent. */
    public boolean isArrivalRemindShown() {
        return getBoolean(ARRIVAL_REMIND_SHOWN, false);
    }

    public void setArrivalRemindShown(boolean shown) {
        // Stored under ARRIVAL_REMIND_SHOWN; reads default to false until this has been called.
        putBoolean(ARRIVAL_REMIND_SHOWN, shown);
    }
}
