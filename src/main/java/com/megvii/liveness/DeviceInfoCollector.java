/*
 * Gathers device data through an external SDK reached by reflection and returns the bytes it
 * produces, or an empty array. Collection is skipped when settings disable it, the SDK is
 * unavailable, or the level is -1. When the provider is a ConfigProvider, its identifiers,
 * location, network and app-list values are copied into an optional map that goes to the SDK along
 * with the level.
 */
package com.megvii.liveness;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoCollector {
    public static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public byte[] collectDeviceInfo(Context context, RemoteSettings settings, Object provider) {
        if (!settings.collectEnabled || !DeviceInfoSdk.isAvailable()) {
            return new byte[0];
        }
        int collectLevel = settings.getLevel();
        if (collectLevel == -1) {
            return new byte[0];
        }
        // Stays null unless the provider yields a DeviceInfo; the SDK then receives a null map.
        Map<String, Object> configMap = null;
        if (provider instanceof ConfigProvider) {
            DeviceInfo deviceInfo = ((ConfigProvider) provider).getConfig();
            if (deviceInfo != null) {
                Map<String, Object> map = new HashMap<>();
                // String fields are added only when non-null and non-empty; the three location
                // values only when non-null, so a zero coordinate is still sent.
                if (deviceInfo.imei != null && !deviceInfo.imei.isEmpty()) {
                    map.put("imei", deviceInfo.imei);
                }
                if (deviceInfo.imsi != null && !deviceInfo.imsi.isEmpty()) {
                    map.put("imsi", deviceInfo.imsi);
                }
                if (deviceInfo.oaid != null && !deviceInfo.oaid.isEmpty()) {
                    map.put("oaid", deviceInfo.oaid);
                }
                if (deviceInfo.latitude != null) {
                    map.put("latitude", deviceInfo.latitude);
                }
                if (deviceInfo.longitude != null) {
                    map.put("longitude", deviceInfo.longitude);
                }
                if (deviceInfo.locationAccuracy != null) {
                    map.put("locationAccuracy", deviceInfo.locationAccuracy);
                }
                if (deviceInfo.cellInfo != null && !deviceInfo.cellInfo.isEmpty()) {
                    map.put("cellInfo", deviceInfo.cellInfo);
                }
                if (deviceInfo.wifiBssid != null && !deviceInfo.wifiBssid.isEmpty()) {
                    map.put("wifiBssid", deviceInfo.wifiBssid);
                }
                if (deviceInfo.wifiSsid != null && !deviceInfo.wifiSsid.isEmpty()) {
                    map.put("wifiSsid", deviceInfo.wifiSsid);
                }
                if (deviceInfo.appList != null && !deviceInfo.appList.isEmpty()) {
                    map.put("appList", deviceInfo.appList);
                }
                configMap = map;
            }
        }
        try {
            // Looked up by name and the (Context, int, Map) signature on every call, and invoked
            // with a null receiver, so it must be static.
            Method method = DeviceInfoSdk.sdkClass.getMethod("collectDeviceInfoZip", Context.class, Integer.TYPE, Map.class);
            return (byte[]) method.invoke(null, context, collectLevel, configMap);
        } catch (Exception e) {
            e.getMessage();
            return new byte[0];
        }
    }
}
