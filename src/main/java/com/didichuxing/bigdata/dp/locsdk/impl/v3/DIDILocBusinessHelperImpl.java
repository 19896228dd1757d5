/*
 * One shared facade over the stored fixes and the Wi-Fi scans. The time-window queries all filter
 * LocationStorage's recent list, treating it as oldest first, so the last element is the newest
 * fix. init hands the context to LocationStorage and WifiManagerWrapper and draws a new random
 * session id, so each init starts a new session.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The location business data of the V3 SDK: the fixes handed out (LocationStorage), the Wi-Fi
 * scans (WifiManagerWrapper, AsyncWifiManagerWrapper) and a session id per init.
 */
public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {
    private static final DIDILocBusinessHelperImpl INSTANCE = new DIDILocBusinessHelperImpl();

    private Context context;
    /**
     * Empty until the first init.
     */
    private String sessionId = "";
    /**
     * The single callback registered through setWifiCallback, kept so the next call can remove it.
     */
    private AsyncWifiManagerWrapper.WifiListCallback wifiCallback;

    public static DIDILocBusinessHelperImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        LocationStorage.getInstance().init(context);
        WifiManagerWrapper.getInstance().init(context);
        sessionId = UUID.randomUUID().toString();
    }

    @Override
    public synchronized String getSessionId() {
        return sessionId;
    }

    /** The connected access point as JSON, "" when there is none. */
    @Override
    public String getConnectedWifiInfo() {
        WifiInfo info = WifiManagerWrapper.getInstance().getConnectionInfo();
        // No connection, or a connection with no known BSSID, gives an empty string rather than
        // null.
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        LocDataDef.LocWifiInfo wifi = new LocDataDef.LocWifiInfo();
        wifi.mac = info.getBSSID();
        wifi.ssid = info.getSSID();
        wifi.level = info.getRssi();
        wifi.connect = true;
        return wifi.toJson();
    }

    /** The current scan as a UTF-8 JSON array. */
    @Override
    public byte[] getDataBytes() {
        List<String> items = new ArrayList<>();
        for (LocDataDef.LocWifiInfo info : getCurrentWifiList()) {
            items.add(info.toJson());
        }
        // With no access points the result is the bytes of "[]".
        return ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8);
    }

    /** The fixes of the last minTimeDelay seconds, oldest first. */
    @Override
    public List<DIDILocation> getLocations(int minTimeDelay) {
        // Seconds become milliseconds through a long multiply, so large windows do not overflow
        // int. For example, minTimeDelay 30 with the clock at 1,000,000 ms keeps fixes whose local
        // time is 970,000 or later.
        return since(System.currentTimeMillis() - minTimeDelay * 1000L);
    }

    /** The newest fix if it is at most minTimeDelay seconds old, else null. */
    @Override
    public DIDILocation getLatestLocation(int minTimeDelay) {
        List<DIDILocation> locations = getLocations(minTimeDelay);
        // Filtering happens before the last element is taken, so a newest fix older than the
        // window gives null rather than a stale fix.
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    /** The kept fixes of the minTimeDelay seconds before the newest one, however old it is. */
    @Override
    public List<DIDILocation> getCachedLocations(int minTimeDelay) {
        List<DIDILocation> all = LocationStorage.getInstance().getRecentLocations();
        // The window is anchored at the newest kept fix, not at the clock. If that fix was stored
        // at 500,000 ms, minTimeDelay 10 returns fixes from 490,000 on, even hours later.
        return all.isEmpty() ? all : since(all.get(all.size() - 1).getLocalTime() - minTimeDelay * 1000L);
    }

    @Override
    public List<DIDILocation> getLocationsByType(int targetType) {
        List<DIDILocation> result = new ArrayList<>();
        for (DIDILocation location : LocationStorage.getInstance().getRecentLocations()) {
            if (location.getLocationType() == targetType) {
                result.add(location);
            }
        }
        return result;
    }

    private List<DIDILocation> since(long localTime) {
        List<DIDILocation> result = new ArrayList<>();
        for (DIDILocation location : LocationStorage.getInstance().getRecentLocations()) {
            // The bound is inclusive, so a fix exactly at the cutoff is kept.
            if (location.getLocalTime() >= localTime) {
                result.add(location);
            }
        }
        return result;
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getCurrentWifiList() {
        WifiManagerWrapper wrapper = WifiManagerWrapper.getInstance();
        // Passes true to filterWifis on the latest scan results; WifiManagerWrapper does the
        // filtering itself.
        return wrapper.filterWifis(wrapper.getScanResults(), true);
    }

    /** The callback gets the next scan; it replaces the one set before, null only removes that. */
    @Override
    public synchronized void setWifiCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        // The old callback is unhooked first, so only the callback set last is waiting through
        // this method.
        if (wifiCallback != null) {
            AsyncWifiManagerWrapper.getInstance().removeCallback(wifiCallback);
        }
        wifiCallback = callback;
        // Before init the context is null: the callback is stored, but no scan is requested.
        if (callback != null && context != null) {
            AsyncWifiManagerWrapper.getInstance().getValidAps(context, callback);
        }
    }

    @Override
    public void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        // Goes straight to the wrapper and leaves the callback held by setWifiCallback untouched.
        AsyncWifiManagerWrapper.getInstance().getValidAps(context, callback);
    }

    @Override
    public void destroy() {
        // Clearing through setWifiCallback unhooks the stored callback and forgets it.
        setWifiCallback(null);
        AsyncWifiManagerWrapper.getInstance().removeCallback(null);
    }
}
