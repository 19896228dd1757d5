// Stand-in for the map-setting SDK's settings manager base (com.didi.map.setting.sdk, not served): keeps the settings
// record of one business type, read from and committed to its store, and answers each setting from that record
// (switches default to on where the SDK shows them on, numbers to 0). The driver info is the one last set.
package com.didi.map.setting.sdk;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import mapsetting.MapSettingDriverInfo;
import mapstore.MapSettingStore;

public abstract class MapSettingBase {
    /** Settings older than this (ms since their save) count as expired. */
    public static final long EXPIRY_MS = 24L * 60 * 60 * 1000;

    public Context appContext;
    public MapSettingDelegate delegate;
    public MapSettingStore storage;
    public MapSettingDriverInfo extraInfo;
    private MapSettingData data;
    private MapSettingData committed;
    private boolean navigating;

    public MapSettingData getSettingData() {
        if (data == null) {
            MapSettingData saved = storage.load();
            data = saved != null ? saved : getDefaultSetting();
            committed = data.copy();
        }
        return data;
    }

    /** Saves the settings record, with the time of the save. */
    public void commit() {
        getSettingData().put("saved_at", System.currentTimeMillis());
        storage.save(data);
        committed = data.copy();
    }

    private boolean flag(String key, boolean fallback) {
        return getSettingData().getBoolean(key, fallback);
    }

    private boolean set(String key, Object value) {
        getSettingData().put(key, value);
        commit();
        return true;
    }

    public boolean isBackgroundAllowed(boolean isOrderProcessing) {
        return isOrderProcessing || flag("background", false);
    }

    public void setCityId(String cityId) {
        set("city_id", cityId);
    }

    public String getCityName() {
        return getSettingData().getString("city_name");
    }

    public boolean isLoggedIn() {
        return extraInfo != null && !extraInfo.isInvalid();
    }

    public String getDeviceId() {
        return android.provider.Settings.Secure.getString(appContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public boolean isSyncEnabled() {
        return flag("sync", true);
    }

    public void setSyncEnabled(boolean enabled) {
        set("sync", enabled);
    }

    public MapSettingData getLatestSetting() {
        MapSettingData saved = storage.load();
        return saved != null ? saved : getSettingData();
    }

    public MapSettingData getCurrentSetting() {
        return getSettingData();
    }

    public void updateSetting(MapSettingData data) {
        this.data = data;
    }

    public void saveSetting(MapSettingData data) {
        storage.save(data);
    }

    public void applySetting(MapSettingData data) {
        this.data = data;
        commit();
    }

    public void setPhone(String phone) {
        set("phone", phone);
    }

    public boolean isSettingChanged() {
        getSettingData();
        return !data.values.toString().equals(committed.values.toString());
    }

    public void refresh() {
        data = null;
        getSettingData();
    }

    public void registerListener(MapSettingStore.Listener listener) {
        storage.addListener(listener);
    }

    public int getVersion() {
        return getSettingData().getInt("version", 0);
    }

    /** The text of a key: the string resource of that name, else the key itself. */
    public String translate(String key) {
        int id = appContext.getResources().getIdentifier(key, "string", appContext.getPackageName());
        return id != 0 ? appContext.getString(id) : key;
    }

    public void setVoiceEnabled(boolean b) {
        set("voice", b);
    }

    public boolean isVoiceEnabled() {
        return flag("voice", true);
    }

    public boolean isAutoZoom() {
        return flag("auto_zoom", true);
    }

    public void setAutoZoom(boolean enabled) {
        set("auto_zoom", enabled);
    }

    public boolean isExpired() {
        long savedAt = getSettingData().values.optLong("saved_at", 0);
        return savedAt == 0 || System.currentTimeMillis() - savedAt > EXPIRY_MS;
    }

    public boolean isFeatureSupported(int type) {
        return flag("feature_supported_" + type, true);
    }

    public MapSettingData getDefaultSetting() {
        return new MapSettingData();
    }

    public boolean isFeatureEnabled(int type) {
        return flag("feature_" + type, false);
    }

    public boolean isModeSupported(int type) {
        return flag("mode_supported_" + type, true);
    }

    public void reset() {
        applySetting(getDefaultSetting());
    }

    public boolean isNavigating() {
        return navigating;
    }

    public boolean togglePreview(boolean isOpen) {
        navigating = isOpen;
        return set("preview", isOpen);
    }

    public boolean toggleTraffic(boolean isOpen) {
        return set("traffic", isOpen);
    }

    public boolean toggleOption(boolean isOpen) {
        return set("option", isOpen);
    }

    public boolean isEnabled() {
        return flag("enabled", true);
    }

    public boolean isVisible() {
        return flag("visible", true);
    }

    public int getSelectedIndex() {
        return getSettingData().getInt("selected_index", 0);
    }

    public String getStatusText() {
        return translate(isNavigating() ? "map_setting_status_navigating" : "map_setting_status_idle");
    }

    public int getTimeout() {
        return getSettingData().getInt("timeout", 0);
    }

    public int getRetryCount() {
        return getSettingData().getInt("retry_count", 0);
    }

    public boolean isCompassEnabled() {
        return flag("compass", true);
    }

    public void setCompassEnabled(boolean b) {
        set("compass", b);
    }

    public boolean isOffline() {
        return flag("offline", false);
    }

    public void setOffline(boolean b) {
        set("offline", b);
    }

    public boolean isAvailable() {
        return !flag("read_only", false) && isEnabled();
    }

    public void setReadOnly(boolean b) {
        set("read_only", b);
    }

    public boolean isDarkMode() {
        return flag("dark_mode", false);
    }

    public void setDarkMode(boolean b) {
        set("dark_mode", b);
    }

    public MapSettingDriverInfo getExtraInfo() {
        return extraInfo;
    }

    public boolean isTrafficShown() {
        return flag("traffic", true);
    }

    public boolean isCityLoaded() {
        return getSettingData().values.has("city_id");
    }

    public boolean isLaneShown() {
        return flag("lane", true);
    }

    public boolean isPlateShown() {
        return flag("plate", true);
    }

    public boolean isSceneEnabled(int type) {
        return flag("scene_" + type, true);
    }

    public int getLaneMode() {
        return getSettingData().getInt("lane_mode", 0);
    }

    public boolean isMapLoaded() {
        return storage.load() != null;
    }

    public boolean isOptionChecked(int index) {
        return getSelectedIndex() == index;
    }
}
