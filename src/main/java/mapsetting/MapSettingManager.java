/*
 * Declares the map-setting contract used by the driver app: reading, saving and applying
 * MapSettingData, per-type queries for groups, items, features, modes and scenes, display toggles
 * such as voice, compass, dark mode and traffic, driver identity, and opening the settings screen.
 * MapSettingManagerImpl implements it on top of a delegate and a MapSettingStore, both built for
 * one business type. Change notifications go through MapSettingStore.Listener objects passed to
 * registerListener.
 */
package mapsetting;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import mapstore.MapSettingStore;

/**
 * 地图配置管理
 */
public interface MapSettingManager {
    boolean isBackgroundAllowed(boolean isOrderProcessing);

    void setCityId(String cityId);

    String getCityName();

    boolean isLoggedIn();

    String getDeviceId();

    int getSortMode();

    boolean isSyncEnabled();

    void setSyncEnabled(boolean enabled);

    /**
     * 打开地图设置页面
     *
     * @param type 入口展示方式
     */
    void openSettingPage(Context fragmentContext, int type);

    MapSettingData getLatestSetting();

    MapSettingData getCurrentSetting();

    void updateSetting(MapSettingData data);

    void saveSetting(MapSettingData data);

    void applySetting(MapSettingData data);

    /**
     * In MapSettingManagerImpl, a null phone, token or appVersion becomes an empty string before
     * the values are stored and committed.
     */
    void addExtraDriverInfo(String userId, int bizId, String phone, String token, int type, String appVersion);

    void setPhone(String phone);

    boolean isSettingChanged();

    void refresh();

    void registerListener(MapSettingStore.Listener listener);

    boolean isGroupEnabled(int type);

    boolean isItemVisible(int type);

    int getDisplayMode();

    int getVersion();

    String translate(String key);

    void setVoiceEnabled(boolean b);

    boolean isVoiceEnabled();

    boolean isAutoZoom();

    void setAutoZoom(boolean enabled);

    boolean isExpired();

    boolean isFeatureSupported(int type);

    MapSettingData getDefaultSetting();

    boolean isFeatureEnabled(int type);

    boolean isModeSupported(int type);

    public void reset();

    boolean isNavigating();

    boolean togglePreview(boolean isOpen);

    boolean toggleTraffic(boolean isOpen);

    boolean toggleOption(boolean isOpen);

    boolean isEnabled();

    boolean isVisible();

    int getSelectedIndex();

    String getStatusText();

    int getTimeout();

    int getRetryCount();

    boolean isCompassEnabled();

    void setCompassEnabled(boolean b);

    boolean isOffline();

    void setOffline(boolean b);

    boolean isAvailable();

    void setReadOnly(boolean b);

    boolean isDarkMode();

    void setDarkMode(boolean b);

    /**
     * Returns the driver info that addExtraDriverInfo fills in, or null before any has been set.
     */
    MapSettingDriverInfo getExtraInfo();

    boolean isTrafficShown();

    boolean isCityLoaded();

    boolean isLaneShown();

    boolean isPlateShown();

    boolean isSceneEnabled(int type);

    int getLaneMode();

    boolean isMapLoaded();

    boolean isOptionChecked(int index);
}
