/*
 * A singleton: init must be called with a context before the getters return data, and until then,
 * or after release, they answer false, null or an empty list. Scan and connection reads catch
 * SecurityException and log it. filterWifis turns scan results into LocWifiInfo records for
 * location requests, each with the age of its reading.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Wi-Fi side of the location SDK on Android's WifiManager; answers nothing it may not read. */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();
    /**
     * Each getter reads it once into a local, so a release() in between can't turn it null
     * mid-call.
     */
    private volatile WifiManager wifiManager;

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager manager = wifiManager;
        return manager != null && manager.isWifiEnabled();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager manager = wifiManager;
        try {
            // Null before init or after release.
            return manager == null ? null : manager.getConnectionInfo();
        } catch (SecurityException e) {
            LogHelper.logWarn("wifi connection info: " + e);
            return null;
        }
    }

    @Override
    public List<ScanResult> getScanResults() {
        WifiManager manager = wifiManager;
        try {
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            // A null list from the system becomes an empty one, so callers never get null here.
            return results == null ? Collections.emptyList() : results;
        } catch (SecurityException e) {
            LogHelper.logWarn("wifi scan results: " + e);
            return Collections.emptyList();
        }
    }

    /**
     * The scanned access points as the SDK records them: those without a BSSID are dropped; with
     * markConnected the one the device is connected to is marked.
     */
    public List<LocDataDef.LocWifiInfo> filterWifis(List<ScanResult> scanResults, boolean markConnected) {
        List<LocDataDef.LocWifiInfo> aps = new ArrayList<>();
        if (scanResults == null) {
            return aps;
        }
        // Looked up once for the whole list, and only when marking.
        WifiInfo connected = markConnected ? getConnectionInfo() : null;
        String connectedBssid = connected == null ? null : connected.getBSSID();
        // ScanResult.timestamp is in microseconds since boot, so elapsed milliseconds are scaled
        // to match.
        long nowUs = SystemClock.elapsedRealtime() * 1000;
        for (ScanResult result : scanResults) {
            if (result == null || TextUtils.isEmpty(result.BSSID)) {
                continue;
            }
            LocDataDef.LocWifiInfo info = new LocDataDef.LocWifiInfo();
            info.mac = result.BSSID;
            info.ssid = result.SSID;
            info.level = result.level;
            // Age in milliseconds, clamped at 0: now 5,000,000 µs and timestamp 3,000,000 µs give
            // 2000; a timestamp later than now gives 0.
            info.time_diff = Math.max(0, (nowUs - result.timestamp) / 1000);
            // equalsIgnoreCase(null) is false, so nothing is marked when not connected or not
            // marking.
            info.connect = result.BSSID.equalsIgnoreCase(connectedBssid);
            aps.add(info);
        }
        return aps;
    }

    private volatile long updateInterval;

    /** How often the NLP manager wants positions (ms). */
    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void release() {
        // After this the getters answer as before init until init is called again.
        wifiManager = null;
    }
}
